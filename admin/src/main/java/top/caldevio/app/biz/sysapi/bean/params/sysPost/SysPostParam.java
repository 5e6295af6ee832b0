/*
 * Create or update input for a post; validation requires a department id, a non-blank code and
 * name, and a status, while sort order and remark may be null.
 */
package top.caldevio.app.biz.sysapi.bean.params.sysPost;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import lombok.Data;

/**
 * 岗位新增、修改参数
 */
@Data
public class SysPostParam {
    private Long id;

    @NotNull(message = "部门不能为空")
    private Long deptId;

    @NotBlank(message = "岗位编码不能为空")
    private String postCode;

    @NotBlank(message = "岗位名称不能为空")
    private String postName;

    private Integer postSort;

    @NotNull(message = "状态不能为空")
    private Integer status;

    private String remark;
}
