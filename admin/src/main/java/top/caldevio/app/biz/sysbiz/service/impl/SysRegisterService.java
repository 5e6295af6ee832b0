/*
 * Registers a new account under the tenant given in the request: it rejects a username already
 * taken in that tenant, then inserts a user whose display name equals the username and whose
 * password is stored as a BCrypt hash.
 */
package top.caldevio.app.biz.sysbiz.service.impl;

import cn.hutool.core.convert.Convert;
import cn.hutool.crypto.digest.BCrypt;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import jakarta.annotation.Resource;

import org.springframework.stereotype.Service;

import top.caldevio.app.biz.sysapi.bean.model.auth.SysUser;
import top.caldevio.app.biz.sysbiz.mapper.SysUserMapper;
import top.caldevio.common.core.exception.PlatformException;
import top.caldevio.common.mybatis.tenant.core.TenantHelper;
import top.caldevio.common.seed.model.login.RegisterBody;

/**
 * 注册服务
 */
@Service
public class SysRegisterService {
    @Resource
    private SysUserMapper userMapper;

    public void register(RegisterBody body) {
        Long tenantId = Convert.toLong(body.getTenantId());
        String username = body.getUsername();
        // Both the lookup and the insert run inside TenantHelper.ignore, so the tenant is matched
        // only by the explicit tenant id condition and not by the current request's tenant.
        boolean exist = TenantHelper.ignore(() -> userMapper.exists(Wrappers.<SysUser>lambdaQuery()
                .eq(SysUser::getTenantId, tenantId).eq(SysUser::getUsername, username)));
        if (exist) {
            throw new PlatformException("保存用户'" + username + "'失败，注册账号已存在");
        }
        SysUser user = new SysUser();
        user.setTenantId(tenantId);
        user.setUsername(username);
        user.setName(username);
        user.setPassword(BCrypt.hashpw(body.getPassword()));
        TenantHelper.ignore(() -> userMapper.insert(user));
    }
}
