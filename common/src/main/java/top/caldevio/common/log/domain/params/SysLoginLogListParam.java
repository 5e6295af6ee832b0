/*
 * Filter and paging input for login log queries; each field that is set narrows the result.
 */
package top.caldevio.common.log.domain.params;

import com.alibaba.cola.dto.PageQuery;

import lombok.Data;

/**
 * 登录日志查询条件
 */
@Data
public class SysLoginLogListParam extends PageQuery {
    private String userName;
    private String ipaddr;
    private Integer status;
}
