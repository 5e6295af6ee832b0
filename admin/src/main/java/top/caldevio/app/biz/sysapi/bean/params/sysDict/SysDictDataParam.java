/*
 * Create or update input for a dictionary entry; validation requires a non-blank label, value and
 * type, while sort order, status and remark may be null.
 */
package top.caldevio.app.biz.sysapi.bean.params.sysDict;

import jakarta.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 字典数据新增、修改参数
 */
@Data
public class SysDictDataParam {
    private Long id;
    private Integer dictSort;

    @NotBlank(message = "字典标签不能为空")
    private String dictLabel;

    @NotBlank(message = "字典键值不能为空")
    private String dictValue;

    @NotBlank(message = "字典类型不能为空")
    private String dictType;

    private Integer status;
    private String remark;
}
