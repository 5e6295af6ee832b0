/*
 * Paged tenant filter by company name and status, extending COLA PageQuery.
 */
package top.caldevio.app.biz.sysapi.bean.params.tenant;

import com.alibaba.cola.dto.PageQuery;

import lombok.Data;

/**
 * 租户查询条件
 */
@Data
public class SysTenantListParam extends PageQuery {
    private String companyName;
    private Integer status;
}
