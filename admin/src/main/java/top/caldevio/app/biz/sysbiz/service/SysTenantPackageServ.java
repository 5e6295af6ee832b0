/*
 * Declares the tenant package service: CRUD over packages, a detailed view for single lookups, and
 * an unfiltered list.
 */
package top.caldevio.app.biz.sysbiz.service;

import java.util.List;

import top.caldevio.app.biz.sysapi.bean.model.tenant.SysTenantPackage;
import top.caldevio.app.biz.sysapi.bean.params.tenant.SysTenantPackageListParam;
import top.caldevio.app.biz.sysapi.bean.params.tenant.SysTenantPackageParam;
import top.caldevio.app.biz.sysapi.bean.vo.tenant.SysTenantPackageDetailVo;
import top.caldevio.app.biz.sysapi.bean.vo.tenant.SysTenantPackageVo;
import top.caldevio.common.mybatis.service.CrudServ;

/**
 * 租户套餐服务
 */
public interface SysTenantPackageServ
        extends CrudServ<SysTenantPackage, SysTenantPackageVo, SysTenantPackageParam, SysTenantPackageListParam> {

    @Override
    SysTenantPackageDetailVo queryById(Long id);

    List<SysTenantPackageVo> selectList();
}
