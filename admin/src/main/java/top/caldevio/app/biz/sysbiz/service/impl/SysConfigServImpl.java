/*
 * Reads system config rows through MyBatis-Plus; it currently answers one question: whether
 * self-registration is enabled for a given tenant.
 */
package top.caldevio.app.biz.sysbiz.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

import top.caldevio.app.biz.sysapi.bean.model.config.SysConfig;
import top.caldevio.app.biz.sysbiz.mapper.SysConfigMapper;
import top.caldevio.app.biz.sysbiz.service.SysConfigServ;
import top.caldevio.common.mybatis.tenant.core.TenantHelper;

@Service
public class SysConfigServImpl extends ServiceImpl<SysConfigMapper, SysConfig> implements SysConfigServ {

    @Override
    public boolean selectRegisterEnabled(String tenantId) {
        // The tenant id is an explicit column filter, so the caller picks the tenant, and the
        // query runs inside TenantHelper.ignore.
        SysConfig config = TenantHelper.ignore(() -> lambdaQuery().eq(SysConfig::getTenantId, tenantId)
                .eq(SysConfig::getConfigKey, "sys.account.registerUser").one());
        // A missing row or value means disabled; parseBoolean accepts only "true" in any letter
        // case, so "TRUE" enables registration but "1" or "yes" does not.
        return config != null && Boolean.parseBoolean(config.getConfigValue());
    }
}
