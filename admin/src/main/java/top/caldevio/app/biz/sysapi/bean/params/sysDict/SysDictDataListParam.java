/*
 * Paged filter for dictionary entries by type code and label, extending PageQuery.
 */
package top.caldevio.app.biz.sysapi.bean.params.sysDict;

import com.alibaba.cola.dto.PageQuery;

import lombok.Data;

/**
 * 字典数据查询条件
 */
@Data
public class SysDictDataListParam extends PageQuery {
    private String dictType;
    private String dictLabel;
}
