/*
 * Base class for login strategies plus a static dispatcher. The dispatcher picks the Spring bean
 * named after the grant type, runs its login, and writes a success or failure login-log entry
 * either way. saLogin is the shared helper that opens the Sa-Token session with the client's
 * settings and stores the login user. The dispatcher reads the current user right after the
 * strategy returns, so the strategy must already have logged the user in by then.
 */
package top.caldevio.common.seed.strategy;

import cn.dev33.satoken.stp.StpUtil;
import cn.dev33.satoken.stp.parameter.SaLoginParameter;
import cn.hutool.core.convert.Convert;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.spring.SpringUtil;

import top.caldevio.common.json.utils.JsonUtils;
import top.caldevio.common.log.service.SysLoginLogServ;
import top.caldevio.common.satoken.exception.UserLoginException;
import top.caldevio.common.satoken.model.LoginUser;
import top.caldevio.common.satoken.util.SecurityUtils;
import top.caldevio.common.seed.model.login.PasswordLoginBody;
import top.caldevio.common.seed.model.vo.LoginVo;
import top.caldevio.common.seed.model.vo.SysClientVo;

/**
 * 登录策略：按授权类型选用名为 grantType + "AuthStrategy" 的 Bean
 */
public abstract class DefaultAuthStrategy {
    public static final String CLIENT_ID_KEY = "clientId";

    public static LoginVo login(String body, SysClientVo client, String grantType) {
        // For example, grantType "password" resolves to the bean "passwordAuthStrategy".
        String beanName = grantType + "AuthStrategy";
        // The body is parsed before the try, so a failure entry can still name the user and tenant
        // from the request.
        PasswordLoginBody account = JsonUtils.parseObject(body, PasswordLoginBody.class);
        SysLoginLogServ loginLogServ = SpringUtil.getBean(SysLoginLogServ.class);
        try {
            // An unknown grant type is thrown inside the try, so it is logged as a failed login
            // too.
            if (!SpringUtil.getApplicationContext().containsBean(beanName)) {
                throw new UserLoginException("授权类型不正确");
            }
            LoginVo loginVo = SpringUtil.getBean(beanName, DefaultAuthStrategy.class).login(body, client);
            LoginUser user = SecurityUtils.getCurrentUser();
            // When the user has no username, the openid from the result is logged instead.
            loginLogServ.record(StrUtil.blankToDefault(user.getUsername(), loginVo.getOpenid()), user.getTenantId(),
                    client.getClientId(), true, "登录成功");
            return loginVo;
        } catch (RuntimeException e) {
            // Only RuntimeExceptions are logged, and each one is rethrown unchanged. The tenant id
            // from the body is converted to Long for the log.
            loginLogServ.record(account.getUsername(), Convert.toLong(account.getTenantId()), client.getClientId(), false, e.getMessage());
            throw e;
        }
    }

    /**
     * 登录
     */
    public abstract LoginVo login(String body, SysClientVo client);

    /**
     * 以客户端的设备类型与超时时间登录，并把登录用户存入 token 会话
     */
    public void saLogin(LoginUser loginUser, SysClientVo client) {
        // Device type, timeout and active timeout all come from the client record, so each client
        // sets its own token lifetime.
        SaLoginParameter parameter = new SaLoginParameter()
                .setDeviceType(client.getDeviceType())
                .setTimeout(client.getTimeout())
                .setActiveTimeout(client.getActiveTimeout());
        StpUtil.login(loginUser.getId(), parameter);
        // Storing the client id next to the user lets later requests on this token tell which
        // client issued it.
        StpUtil.getTokenSession().set(SecurityUtils.LOGIN_USER_KEY, loginUser).set(CLIENT_ID_KEY, client.getClientId());
    }
}
