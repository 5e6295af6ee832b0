package top.caldevio.app.biz.sysapi.bean.params.sysDict;

import com.alibaba.cola.dto.PageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 字典类型查询条件
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysDictTypeListParam extends PageQuery {
    private String dictName;
    private String dictType;
}
