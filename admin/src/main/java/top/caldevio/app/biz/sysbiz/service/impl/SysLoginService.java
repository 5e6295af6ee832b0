/*
 * Holds login-time checks and session helpers: tenant validation, building the LoginUser with
 * roles and permissions, binding a third-party account, reading the current user's info and
 * routes, and logout. It works through Sa-Token via StpUtil and SecurityUtils, reads role,
 * permission and path data through SysMenuMapper, and records logout in the login log.
 */
package top.caldevio.app.biz.sysbiz.service.impl;

import cn.dev33.satoken.stp.StpUtil;
import cn.hutool.core.bean.BeanUtil;

import jakarta.annotation.Resource;

import java.util.Date;
import java.util.Set;

import me.zhyd.oauth.model.AuthUser;

import org.springframework.stereotype.Service;

import top.caldevio.app.biz.sysapi.bean.model.auth.SysUser;
import top.caldevio.app.biz.sysapi.bean.model.social.SysSocial;
import top.caldevio.app.biz.sysapi.bean.model.tenant.SysTenant;
import top.caldevio.app.biz.sysapi.bean.vo.login.UserInfoDTO;
import top.caldevio.app.biz.sysbiz.mapper.SysMenuMapper;
import top.caldevio.app.biz.sysbiz.service.SysSocialServ;
import top.caldevio.app.biz.sysbiz.service.SysTenantServ;
import top.caldevio.common.core.exception.PlatformException;
import top.caldevio.common.log.service.SysLoginLogServ;
import top.caldevio.common.mybatis.tenant.core.TenantHelper;
import top.caldevio.common.satoken.exception.UserLoginException;
import top.caldevio.common.satoken.model.LoginUser;
import top.caldevio.common.satoken.util.SecurityUtils;
import top.caldevio.common.seed.strategy.DefaultAuthStrategy;

/**
 * 登录服务
 */
@Service
public class SysLoginService {
    @Resource
    private SysTenantServ tenantServ;
    @Resource
    private SysSocialServ socialServ;
    @Resource
    private SysMenuMapper menuMapper;
    @Resource
    private SysLoginLogServ loginLogServ;

    /**
     * 校验租户：不存在、停用或过期时拒绝
     */
    public void checkTenant(String tenantId) {
        // With tenancy disabled, every tenant id passes without a lookup.
        if (!TenantHelper.isEnable()) {
            return;
        }
        SysTenant tenant = TenantHelper.ignore(() -> tenantServ.getById(tenantId));
        if (tenant == null) {
            throw new UserLoginException("对应租户不存在");
        }
        // Status 0 means disabled. A null expire time means the tenant never expires; otherwise it
        // counts as expired once the current time is past it.
        if (0 == tenant.getStatus()) {
            throw new UserLoginException("对应租户已被停用");
        }
        if (tenant.getExpireTime() != null && new Date().after(tenant.getExpireTime())) {
            throw new UserLoginException("对应租户已过期");
        }
    }

    /**
     * 构建登录用户：角色与权限（superadmin 拥有 *）
     */
    public LoginUser buildLoginUser(SysUser user) {
        LoginUser loginUser = BeanUtil.copyProperties(user, LoginUser.class);
        Set<String> roles = menuMapper.selectRoleKeysByUserId(user.getId());
        loginUser.setRoles(roles);
        // A super admin gets only the wildcard "*" and the permission query is skipped; any other
        // user gets whatever selectPermsByUserId returns.
        loginUser.setPermissions(roles.contains(SecurityUtils.SUPER_ADMIN) ? Set.of("*") : menuMapper.selectPermsByUserId(user.getId()));
        return loginUser;
    }

    /**
     * 绑定第三方账号到当前用户
     */
    public void socialRegister(AuthUser authUser) {
        LoginUser loginUser = SecurityUtils.getCurrentUser();
        // Source and uuid are joined with no separator, e.g. source github and uuid 42 give
        // "github42". The lookup runs inside TenantHelper.ignore.
        String authId = authUser.getSource() + authUser.getUuid();
        SysSocial social = TenantHelper.ignore(() -> socialServ.lambdaQuery().eq(SysSocial::getAuthId, authId).one());
        // An account bound to another user is rejected; one already bound to this user falls
        // through and has its profile fields refreshed below.
        if (social != null && !social.getUserId().equals(loginUser.getId())) {
            throw new PlatformException("此三方账号已经被绑定!");
        }
        // A new binding takes its user and tenant from the current login; an existing binding
        // keeps its own.
        if (social == null) {
            social = new SysSocial();
            social.setAuthId(authId);
            social.setUserId(loginUser.getId());
            social.setTenantId(loginUser.getTenantId());
        }
        social.setSource(authUser.getSource());
        social.setOpenId(authUser.getUuid());
        social.setUserName(authUser.getUsername());
        social.setNickName(authUser.getNickname());
        // Inserts the new row, or updates the existing one by its id.
        socialServ.saveOrUpdate(social);
    }

    /**
     * 当前登录用户信息
     */
    public UserInfoDTO getUserInfo() {
        return BeanUtil.copyProperties(SecurityUtils.getCurrentUser(), UserInfoDTO.class);
    }

    /**
     * 当前用户可见菜单的路由
     */
    public Set<String> getRouters() {
        // A super admin gets every path; any other user gets only the paths returned for their
        // user id.
        return SecurityUtils.isSuperAdmin() ? menuMapper.selectAllPaths()
                : menuMapper.selectPathsByUserId(SecurityUtils.getCurrentUserId());
    }

    public void logout() {
        // findCurrentUser may return null, so logout still runs without a resolved user. The log
        // entry, including the client id, is read and written before StpUtil.logout ends the
        // session.
        LoginUser user = SecurityUtils.findCurrentUser();
        if (user != null) {
            loginLogServ.record(user.getUsername(), user.getTenantId(), (String) StpUtil.getTokenSession().get(DefaultAuthStrategy.CLIENT_ID_KEY), true, "退出成功");
        }
        StpUtil.logout();
    }
}
