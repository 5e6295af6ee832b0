package top.caldevio.app.biz.sysapi.bean.params.districts;

import com.alibaba.cola.dto.PageQuery;

import lombok.Data;

/**
 * 行政区划查询条件
 */
@Data
public class DistrictsListParam extends PageQuery {
    /** 名称关键字 */
    private String key;
}
