package top.caldevio.app.biz.sysapi.bean.params.sysDict;

import io.github.linpeilie.annotations.AutoMapper;

import jakarta.validation.constraints.NotBlank;

import lombok.Data;

import top.caldevio.app.biz.sysapi.bean.model.dict.SysDictType;

/**
 * 字典类型新增、修改参数
 */
@Data
@AutoMapper(target = SysDictType.class)
public class SysDictTypeParam {
    private Long id;

    @NotBlank(message = "字典名称不能为空")
    private String dictName;

    @NotBlank(message = "字典类型不能为空")
    private String dictType;

    private Integer status;
    private String remark;
}
