package top.caldevio.app.biz.sysapi.bean.params.sysPost;

import io.github.linpeilie.annotations.AutoMapper;

import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotNull;

import lombok.Data;

import top.caldevio.app.biz.sysapi.bean.model.auth.SysPost;

/**
 * 岗位新增、修改参数
 */
@Data
@AutoMapper(target = SysPost.class)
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
