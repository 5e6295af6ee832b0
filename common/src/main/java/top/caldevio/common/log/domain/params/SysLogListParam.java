/*
 * Filter and paging input for the operation log list; a blank text field or a null number adds no
 * condition.
 */
package top.caldevio.common.log.domain.params;

import com.alibaba.cola.dto.PageQuery;

import lombok.Data;

/**
 * 操作日志查询条件
 */
@Data
public class SysLogListParam extends PageQuery {
    private String title;
    private Integer businessType;
    private String operName;
    private Integer status;
}
