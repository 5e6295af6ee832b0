/*
 * Dictionary entry returned to callers, the element type SysDictTypeServ.selectDictDataByType
 * yields.
 */
package top.caldevio.app.biz.sysapi.bean.vo.sysDict;

import lombok.Data;

/**
 * 字典数据视图
 */
@Data
public class SysDictDataVo {
    private Long id;
    private Integer dictSort;
    private String dictLabel;
    private String dictValue;
    private String dictType;
    private Integer status;
    private String remark;
}
