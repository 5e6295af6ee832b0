/*
 * Declares the tenant service: CRUD over tenants, a company-name uniqueness check, an access check
 * by tenant code, and syncing of a tenant's package, dictionaries and config.
 */
package top.caldevio.app.biz.sysbiz.service;

import top.caldevio.app.biz.sysapi.bean.model.tenant.SysTenant;
import top.caldevio.app.biz.sysapi.bean.params.tenant.SysTenantListParam;
import top.caldevio.app.biz.sysapi.bean.params.tenant.SysTenantParam;
import top.caldevio.app.biz.sysapi.bean.vo.tenant.SysTenantVo;
import top.caldevio.common.mybatis.service.CrudServ;

/**
 * 租户服务
 */
public interface SysTenantServ extends CrudServ<SysTenant, SysTenantVo, SysTenantParam, SysTenantListParam> {
    /**
     * Interface fields are implicitly public static final, so all implementations and callers
     * share this one value.
     */
    Long DEFAULT_TENANT_ID = 1L;

    boolean checkCompanyNameUnique(SysTenantParam param);

    void checkTenantAllowed(String tenantCode);

    boolean syncTenantPackage(Long tenantId, Long packageId);

    void syncTenantDict();

    void syncTenantConfig();
}
