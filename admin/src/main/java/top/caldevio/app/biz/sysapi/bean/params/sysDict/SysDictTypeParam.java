/*
 * Create or update input for a dictionary category; validation requires a non-blank name and type
 * code, with status and remark optional.
 */
package top.caldevio.app.biz.sysapi.bean.params.sysDict;

import jakarta.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 字典类型新增、修改参数
 */
@Data
public class SysDictTypeParam {
    private Long id;

    @NotBlank(message = "字典名称不能为空")
    private String dictName;

    @NotBlank(message = "字典类型不能为空")
    private String dictType;

    private Integer status;
    private String remark;
}
