/*
 * Tenant-package service on the shared CRUD base: it supplies the list filter, returns one package
 * as a detail view and lists the packages offered for selection.
 */
package top.caldevio.app.biz.sysbiz.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.List;

import org.springframework.stereotype.Service;

import top.caldevio.app.biz.sysapi.bean.model.tenant.SysTenantPackage;
import top.caldevio.app.biz.sysapi.bean.params.tenant.SysTenantPackageListParam;
import top.caldevio.app.biz.sysapi.bean.params.tenant.SysTenantPackageParam;
import top.caldevio.app.biz.sysapi.bean.vo.tenant.SysTenantPackageDetailVo;
import top.caldevio.app.biz.sysapi.bean.vo.tenant.SysTenantPackageVo;
import top.caldevio.app.biz.sysbiz.mapper.SysTenantPackageMapper;
import top.caldevio.app.biz.sysbiz.service.SysTenantPackageServ;
import top.caldevio.common.core.util.MapstructUtils;
import top.caldevio.common.mybatis.service.CrudServImpl;

@Service
public class SysTenantPackageServImpl extends CrudServImpl<SysTenantPackageMapper, SysTenantPackage, SysTenantPackageVo,
        SysTenantPackageParam, SysTenantPackageListParam> implements SysTenantPackageServ {

    @Override
    protected Wrapper<SysTenantPackage> buildQuery(SysTenantPackageListParam param) {
        // Each condition is added only when its parameter is set, so a blank package name or a
        // null status leaves that column unfiltered; the name is matched as a substring.
        return Wrappers.<SysTenantPackage>lambdaQuery()
                .like(StrUtil.isNotBlank(param.getPackageName()), SysTenantPackage::getPackageName, param.getPackageName())
                .eq(param.getStatus() != null, SysTenantPackage::getStatus, param.getStatus());
    }

    @Override
    public SysTenantPackageDetailVo queryById(Long id) {
        return MapstructUtils.convert(getById(id), SysTenantPackageDetailVo.class);
    }

    @Override
    public List<SysTenantPackageVo> selectList() {
        // Only packages with status 1 are offered; setting a package's status to 0 removes it from
        // this list while it stays readable by id.
        return MapstructUtils.convert(lambdaQuery().eq(SysTenantPackage::getStatus, 1).list(), SysTenantPackageVo.class);
    }
}
