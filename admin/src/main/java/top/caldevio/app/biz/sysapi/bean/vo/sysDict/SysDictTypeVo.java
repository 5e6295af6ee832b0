/*
 * Dictionary category returned to callers: id, name, type code, status, remark.
 */
package top.caldevio.app.biz.sysapi.bean.vo.sysDict;

import lombok.Data;

/**
 * 字典类型视图
 */
@Data
public class SysDictTypeVo {
    private Long id;
    private String dictName;
    private String dictType;
    private Integer status;
    private String remark;
}
