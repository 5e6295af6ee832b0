/*
 * Converts COLA page requests to MyBatis-Plus Page objects, and filled pages back to COLA
 * responses, optionally mapping the records to a view class.
 */
package top.caldevio.common.mybatis.util;

import com.alibaba.cola.dto.PageQuery;
import com.alibaba.cola.dto.PageResponse;
import com.baomidou.mybatisplus.core.metadata.OrderItem;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;

import top.caldevio.common.core.util.MapstructUtils;
import top.caldevio.common.mybatis.bean.param.AscSortParam;

/**
 * COLA 分页参数与 MyBatis-Plus 分页互转
 */
public class QueryUtil {

    public static <T> Page<T> getPage(PageQuery query) {
        return new Page<>(query.getPageIndex(), query.getPageSize());
    }

    public static <T> Page<T> getPage(PageQuery query, AscSortParam sort) {
        Page<T> page = getPage(query);
        // The column is the snake_case name derived by AscSortParam.
        page.addOrder(OrderItem.asc(sort.getColumn()));
        return page;
    }

    public static <T> PageResponse<T> getPageResponse(Page<T> page) {
        // Total, size and current page are longs in Page and are narrowed to int for PageResponse.
        return PageResponse.of(page.getRecords(), (int) page.getTotal(), (int) page.getSize(), (int) page.getCurrent());
    }

    public static <T, V> PageResponse<V> getPageResponse(Page<T> page, Class<V> target) {
        // Same as above, after converting each record to target.
        return PageResponse.of(MapstructUtils.convert(page.getRecords(), target), (int) page.getTotal(),
                (int) page.getSize(), (int) page.getCurrent());
    }
}
