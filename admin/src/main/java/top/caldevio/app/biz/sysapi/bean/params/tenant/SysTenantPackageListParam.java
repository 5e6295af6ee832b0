/*
 * Paged filter over tenant packages by package name and status.
 */
package top.caldevio.app.biz.sysapi.bean.params.tenant;

import com.alibaba.cola.dto.PageQuery;

import lombok.Data;

/**
 * 租户套餐查询条件
 */
@Data
public class SysTenantPackageListParam extends PageQuery {
    private String packageName;
    private Integer status;
}
