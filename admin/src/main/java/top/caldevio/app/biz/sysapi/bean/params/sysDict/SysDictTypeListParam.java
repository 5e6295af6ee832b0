/*
 * Paged filter for dictionary categories by name and type code, extending PageQuery.
 */
package top.caldevio.app.biz.sysapi.bean.params.sysDict;

import com.alibaba.cola.dto.PageQuery;

import lombok.Data;

/**
 * 字典类型查询条件
 */
@Data
public class SysDictTypeListParam extends PageQuery {
    private String dictName;
    private String dictType;
}
