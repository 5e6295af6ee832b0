/*
 * Tenant service on the shared CRUD base. Creating a tenant saves the tenant row and then seeds it
 * in one transaction with a department named after the company, an admin role, an admin user with
 * a BCrypt-hashed password and its role link, the package's menus, and the dictionaries and
 * settings the default tenant has. It also checks company-name uniqueness and refuses operations
 * aimed at the default tenant.
 */
package top.caldevio.app.biz.sysbiz.service.impl;

import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.digest.BCrypt;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

import top.caldevio.app.biz.sysapi.bean.model.tenant.SysTenant;
import top.caldevio.app.biz.sysapi.bean.params.tenant.SysTenantListParam;
import top.caldevio.app.biz.sysapi.bean.params.tenant.SysTenantParam;
import top.caldevio.app.biz.sysapi.bean.vo.tenant.SysTenantVo;
import top.caldevio.app.biz.sysbiz.mapper.SysTenantMapper;
import top.caldevio.app.biz.sysbiz.service.SysTenantServ;
import top.caldevio.common.core.exception.PlatformException;
import top.caldevio.common.core.util.MapstructUtils;
import top.caldevio.common.mybatis.service.CrudServImpl;

@Service
public class SysTenantServImpl extends CrudServImpl<SysTenantMapper, SysTenant, SysTenantVo, SysTenantParam, SysTenantListParam>
        implements SysTenantServ {

    @Override
    protected Wrapper<SysTenant> buildQuery(SysTenantListParam param) {
        return Wrappers.<SysTenant>lambdaQuery()
                .like(StrUtil.isNotBlank(param.getCompanyName()), SysTenant::getCompanyName, param.getCompanyName())
                .eq(param.getStatus() != null, SysTenant::getStatus, param.getStatus())
                .orderByAsc(SysTenant::getId);
    }

    @Override
    @Transactional
    public boolean insertByParam(SysTenantParam param) {
        SysTenant tenant = MapstructUtils.convert(param, SysTenant.class);
        // save must come first: it fills the generated id that every following insert uses as the
        // tenant id, and since the method is transactional a failure in a later step rolls back
        // the tenant row too.
        save(tenant);
        Long tenantId = tenant.getId();
        baseMapper.insertDept(tenantId, tenant.getCompanyName());
        baseMapper.insertAdminRole(tenantId);
        baseMapper.insertAdminUser(tenantId, param.getUsername(), BCrypt.hashpw(param.getPassword()));
        baseMapper.insertAdminUserRole(tenantId);
        syncTenantPackage(tenantId, tenant.getPackageId());
        syncTenantDict();
        syncTenantConfig();
        return true;
    }

    @Override
    public boolean checkCompanyNameUnique(SysTenantParam param) {
        // On update the tenant's own id is excluded, so keeping the same name passes; with a null
        // id, as on insert, every tenant with that name counts.
        return !lambdaQuery().eq(SysTenant::getCompanyName, param.getCompanyName())
                .ne(param.getId() != null, SysTenant::getId, param.getId()).exists();
    }

    @Override
    public void checkTenantAllowed(String tenantCode) {
        if (DEFAULT_TENANT_ID.toString().equals(tenantCode)) {
            throw new PlatformException("不允许操作管理租户");
        }
    }

    @Override
    public boolean syncTenantPackage(Long tenantId, Long packageId) {
        // Existing role-menu rows are removed before the package's menus are inserted, so a
        // re-sync replaces the menu set instead of adding to it.
        baseMapper.deleteRoleMenus(tenantId, packageId);
        baseMapper.insertAdminRoleMenus(tenantId, packageId);
        return true;
    }

    @Override
    public void syncTenantDict() {
        baseMapper.insertMissingDictTypes(DEFAULT_TENANT_ID);
        baseMapper.insertMissingDictData(DEFAULT_TENANT_ID);
    }

    @Override
    public void syncTenantConfig() {
        baseMapper.insertMissingConfigs(DEFAULT_TENANT_ID);
    }
}
