/*
 * Create or update input for a department; validation requires a parent id, a non-blank name and a
 * status, while orderNum may be null.
 */
package top.caldevio.app.biz.sysapi.bean.params.sysDept;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import lombok.Data;

/**
 * 部门新增、修改参数
 */
@Data
public class SysDeptParam {
    private Long id;

    @NotNull(message = "上级部门不能为空")
    private Long parentId;

    @NotBlank(message = "部门名称不能为空")
    private String name;

    private Integer orderNum;

    @NotNull(message = "状态不能为空")
    private Integer status;
}
