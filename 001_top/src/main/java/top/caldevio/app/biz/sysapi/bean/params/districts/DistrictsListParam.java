package top.caldevio.app.biz.sysapi.bean.params.districts;

import com.alibaba.cola.dto.PageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 行政区划查询条件
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class DistrictsListParam extends PageQuery {
    /** 名称关键字 */
    private String key;
}
