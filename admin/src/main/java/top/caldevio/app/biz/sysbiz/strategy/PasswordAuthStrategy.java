/*
 * Password login: parses the JSON body, validates it, finds the user by username and, when
 * multi-tenancy is enabled, by tenant, checks the password and status, then starts a Sa-Token
 * session and returns the token, its timeout and the client id.
 */
package top.caldevio.app.biz.sysbiz.strategy;

import cn.dev33.satoken.stp.StpUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.digest.BCrypt;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import jakarta.annotation.Resource;

import org.springframework.stereotype.Service;

import top.caldevio.app.biz.sysapi.bean.model.auth.SysUser;
import top.caldevio.app.biz.sysbiz.mapper.SysUserMapper;
import top.caldevio.app.biz.sysbiz.service.impl.SysLoginService;
import top.caldevio.common.core.util.ValidatorUtils;
import top.caldevio.common.json.utils.JsonUtils;
import top.caldevio.common.mybatis.tenant.core.TenantHelper;
import top.caldevio.common.satoken.exception.UserLoginException;
import top.caldevio.common.seed.model.login.PasswordLoginBody;
import top.caldevio.common.seed.model.vo.LoginVo;
import top.caldevio.common.seed.model.vo.SysClientVo;
import top.caldevio.common.seed.strategy.DefaultAuthStrategy;

/**
 * 密码登录
 */
@Service
public class PasswordAuthStrategy extends DefaultAuthStrategy {
    @Resource
    private SysUserMapper userMapper;
    @Resource
    private SysLoginService loginService;

    @Override
    public LoginVo login(String body, SysClientVo client) {
        PasswordLoginBody loginBody = JsonUtils.parseObject(body, PasswordLoginBody.class);
        ValidatorUtils.validate(loginBody);
        String username = loginBody.getUsername();
        // Tenant interception is off for this query, so the tenant condition is added by hand and
        // only when TenantHelper reports tenants enabled.
        SysUser user = TenantHelper.ignore(() -> userMapper.selectOne(Wrappers.<SysUser>lambdaQuery()
                .eq(TenantHelper.isEnable(), SysUser::getTenantId, loginBody.getTenantId())
                .eq(SysUser::getUsername, username)));
        if (user == null) {
            throw new UserLoginException("登录用户：" + username + " 不存在");
        }
        // A {bcrypt} prefix on the stored hash is removed before checkpw; the password is checked
        // before the status, so a disabled account given a wrong password reports the password
        // error.
        if (!BCrypt.checkpw(loginBody.getPassword(), StrUtil.replace(user.getPassword(), "{bcrypt}", ""))) {
            throw new UserLoginException("用户名或密码错误");
        }
        if (0 == user.getStatus()) {
            throw new UserLoginException("登录用户：" + username + " 已被停用");
        }
        saLogin(loginService.buildLoginUser(user), client);

        LoginVo loginVo = new LoginVo();
        // The token value and timeout are read after saLogin, the step that establishes the login
        // for this request.
        loginVo.setAccessToken(StpUtil.getTokenValue());
        loginVo.setExpireIn(StpUtil.getTokenTimeout());
        loginVo.setClientId(client.getClientId());
        return loginVo;
    }
}
