/*
 * Login, registration, logout, third-party account binding and the login page's tenant list, each
 * a thin layer over the injected services. A login goes through client lookup, a grant-type check
 * and a tenant check, then DefaultAuthStrategy. Social binding takes two calls. authBinding builds
 * the provider's authorize URL, with tenant and domain packed into its state. socialCallback later
 * exchanges the returned code and links the account for the logged-in user. The whole class is
 * marked SaIgnore, so the methods that need a session call StpUtil.checkLogin themselves.
 */
package top.caldevio.app.admin.controller;

import cn.dev33.satoken.annotation.SaIgnore;
import cn.dev33.satoken.exception.NotLoginException;
import cn.dev33.satoken.stp.StpUtil;
import cn.hutool.core.codec.Base64;
import cn.hutool.core.collection.CollUtil;
import cn.hutool.core.util.ObjectUtil;
import cn.hutool.core.util.StrUtil;

import com.alibaba.cola.dto.Response;
import com.alibaba.cola.dto.SingleResponse;

import jakarta.servlet.http.HttpServletRequest;

import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ScheduledExecutorService;

import lombok.AllArgsConstructor;

import me.zhyd.oauth.model.AuthResponse;
import me.zhyd.oauth.model.AuthUser;
import me.zhyd.oauth.request.AuthRequest;
import me.zhyd.oauth.utils.AuthStateUtils;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import top.caldevio.app.admin.domain.vo.LoginTenantVo;
import top.caldevio.app.admin.domain.vo.TenantListVo;
import top.caldevio.app.biz.sysapi.bean.params.tenant.SysTenantListParam;
import top.caldevio.app.biz.sysapi.bean.vo.login.UserInfoDTO;
import top.caldevio.app.biz.sysapi.bean.vo.tenant.SysTenantVo;
import top.caldevio.app.biz.sysbiz.service.SysConfigServ;
import top.caldevio.app.biz.sysbiz.service.SysSocialServ;
import top.caldevio.app.biz.sysbiz.service.SysTenantServ;
import top.caldevio.app.biz.sysbiz.service.impl.SysLoginService;
import top.caldevio.app.biz.sysbiz.service.impl.SysRegisterService;
import top.caldevio.common.core.enums.ResultCode;
import top.caldevio.common.core.util.LambdaUtil;
import top.caldevio.common.core.util.MapstructUtils;
import top.caldevio.common.core.util.ResponseUtils;
import top.caldevio.common.core.util.ValidatorUtils;
import top.caldevio.common.json.utils.JsonUtils;
import top.caldevio.common.mybatis.tenant.core.TenantHelper;
import top.caldevio.common.ratelimiter.annotation.RateLimiter;
import top.caldevio.common.ratelimiter.enums.LimitType;
import top.caldevio.common.satoken.util.SecurityUtils;
import top.caldevio.common.seed.model.login.LoginBody;
import top.caldevio.common.seed.model.login.RegisterBody;
import top.caldevio.common.seed.model.login.SocialLoginBody;
import top.caldevio.common.seed.model.vo.LoginVo;
import top.caldevio.common.seed.model.vo.SysClientVo;
import top.caldevio.common.seed.services.SysClientServ;
import top.caldevio.common.seed.strategy.DefaultAuthStrategy;
import top.caldevio.common.social.config.properties.SocialLoginConfigProperties;
import top.caldevio.common.social.config.properties.SocialProperties;
import top.caldevio.common.social.utils.SocialUtils;

/**
 * 认证中心
 */
@SaIgnore
@AllArgsConstructor
@RestController
public class AuthCtrl {

    private final SysLoginService loginService;
    private final SysRegisterService registerService;
    private final SysClientServ clientServ;
    private final SysTenantServ tenantService;
    private final SysConfigServ configServ;
    private final SysSocialServ sysSocialServ;
    private final ScheduledExecutorService scheduledExecutorService;
    /**
     * Empty when no SocialProperties bean exists. authBinding, socialCallback and unlockSocial
     * check this first and return a 未配置第三方登录 failure instead of failing on get().
     */
    private final Optional<SocialProperties> socialPropertiesOptional;

    /**
     * 登录方法
     *
     * @return 结果
     */
    @SaIgnore
    @PostMapping("/login")
    public Response login(@RequestBody String body) {
        // 授权类型和客户端id
        LoginBody loginBody = JsonUtils.parseObject(body, LoginBody.class);
        // The parsed body is validated before its client id and grant type are used; the rules
        // live on LoginBody.
        ValidatorUtils.validate(loginBody);
        // Only the client id and grant type are read here. The strategy later receives the raw
        // JSON string rather than this object, so fields outside LoginBody still reach it.
        String clientId = loginBody.getClientId();
        String grantType = loginBody.getGrantType();
        // The client must exist and its grant list must contain the requested grant type;
        // otherwise the request stops before any tenant or credential check.
        SysClientVo client = clientServ.queryByClientId(clientId);
        // 查询不到client 或 client内不包含 grantType
        if (Objects.isNull(client) || !client.getGrantTypeList().contains(loginBody.getGrantType())) {
            // Both an unknown client and a missing grant give the same UNAUTHORIZED code and
            // generic message.
            return Response.buildFailure(ResultCode.UNAUTHORIZED.getCode(), "客户端信息错误");
        }
        // 校验租户
        loginService.checkTenant(loginBody.getTenantId());
        // 登录
        LoginVo loginVo = DefaultAuthStrategy.login(body, client, grantType);
        return SingleResponse.of(loginVo);
    }

    /**
     * 社交登录授权绑定账号
     * @return 授权链接
     */
    @GetMapping("/binding/{source}")
    public Response authBinding(@PathVariable("source") String source,
                                @RequestParam String tenantId,
                                @RequestParam String domain) {
        if (socialPropertiesOptional.isEmpty()) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "未配置第三方登录");
        }
        SocialProperties socialProperties = socialPropertiesOptional.get();
        // source is the path segment and is used as a key into the configured type map; an unknown
        // key gives a 暂不支持 failure.
        SocialLoginConfigProperties sourceConfig = socialProperties.getType().get(source);
        if (ObjectUtil.isNull(sourceConfig)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), source + "平台账号暂不支持");
        }
        AuthRequest authRequest = SocialUtils.getAuthRequest(source, socialProperties);
        // The state sent to the provider is the Base64 of a JSON object with tenantId, domain and
        // a fresh value from AuthStateUtils.createState, so tenant and page origin travel with the
        // state through the provider round trip.
        Map<String, String> map = new HashMap<>();
        map.put("tenantId", tenantId);
        // 前端页面来源标识，前缀
        map.put("domain", domain);
        map.put("state", AuthStateUtils.createState());
        // The authorization URL comes back as data in the response, not as an HTTP redirect.
        String authorizeUrl = authRequest.authorize(Base64.encode(JsonUtils.toJsonString(map), StandardCharsets.UTF_8));
        return SingleResponse.of(authorizeUrl);
    }

    /**
     * 授权绑定的回调地址
     */
    @PostMapping("/social/callback")
    public Response socialCallback(@RequestBody SocialLoginBody loginBody) {
        if (socialPropertiesOptional.isEmpty()) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "未配置第三方登录");
        }
        // StpUtil.checkLogin comes next, so an anonymous caller fails with NotLoginException
        // before the provider is contacted.
        SocialProperties socialProperties = socialPropertiesOptional.get();
        // 校验用户是否登录
        StpUtil.checkLogin();
        // Source, code and state go to the provider; a failed exchange returns the provider's
        // message as the failure text, and only a successful one reaches socialRegister.
        AuthResponse<AuthUser> response = SocialUtils
                .loginAuth(loginBody.getSource(), loginBody.getSocialCode(),
                        loginBody.getSocialState(), socialProperties);
        AuthUser authUserData = response.getData();
        if (!response.ok()) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), response.getMsg());
        }
        // 第三方账号注册用户登录，绑定用户关联账号
        loginService.socialRegister(authUserData);
        return Response.buildSuccess();
    }

    /**
     * 解除第三方绑定
     */
    @DeleteMapping("/unlock/{socialId}")
    public Response unlockSocial(@PathVariable Long socialId) {
        if (socialPropertiesOptional.isEmpty()) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "未配置第三方登录");
        }
        // Unbinding needs a logged-in session; the social id is taken straight from the path.
        StpUtil.checkLogin();
        return ResponseUtils.ofResult(sysSocialServ.delById(socialId));
    }

    /**
     * 获取用户信息
     *
     * @return 用户信息
     */
    @GetMapping("/user/info")
    public SingleResponse<UserInfoDTO> getUserInfo() {
        return SingleResponse.of(loginService.getUserInfo());
    }

    /**
     * 获取路由信息
     *
     * @return 路由信息
     */
    @GetMapping("/menu/getRouters")
    public SingleResponse<Set<String>> getRouters() {
        return SingleResponse.of(loginService.getRouters());
    }

    /**
     * 登出方法
     *
     * @return 结果
     */
    @SaIgnore
    @PostMapping("/sys/logout")
    public Response logout() {
        loginService.logout();
        return Response.buildSuccess();
    }

    /**
     * 用户注册
     */
    @PostMapping("/register")
    public Response register(@Validated @RequestBody RegisterBody user) {
        // Registration is enabled or disabled per tenant by configuration; by this point the body
        // has already passed bean validation through @Validated.
        if (!configServ.selectRegisterEnabled(user.getTenantId())) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "当前系统没有开启注册功能！");
        }
        registerService.register(user);
        return Response.buildSuccess();
    }

    /**
     * 租户列表
     */
    @SaIgnore
    @RateLimiter(time = 60, count = 20, limitType = LimitType.IP)
    @GetMapping("/auth/tenant/list")
    public SingleResponse<LoginTenantVo> tenantList(HttpServletRequest request) throws Exception {
        LoginTenantVo result = new LoginTenantVo();
        // With tenancy disabled, the response carries only tenantEnabled=false and no tenant list.
        boolean enable = TenantHelper.isEnable();
        result.setTenantEnabled(enable);
        if (!enable) {
            return SingleResponse.of(result);
        }
        // All tenants are loaded with an empty filter param inside TenantHelper.ignore, then
        // mapped to TenantListVo.
        List<SysTenantVo> tenantList = TenantHelper.ignore(() -> tenantService.queryList(new SysTenantListParam()));
        List<TenantListVo> voList = MapstructUtils.convert(tenantList, TenantListVo.class);
        // A super admin gets the full list. isSuperAdmin can throw NotLoginException for anonymous
        // callers; that exception is swallowed so they fall through to domain filtering.
        try {
            if (SecurityUtils.isSuperAdmin()) {
                result.setTenantVoList(voList);
                return SingleResponse.of(result);
            }
        } catch (NotLoginException e) {
            // 未登录时按域名筛选租户
        }
        String referer = request.getHeader("referer");
        String host;
        if (StrUtil.isNotBlank(referer)) {
            // The host is the text between the first // and the next /, with any port kept: the
            // referer x//h:8080/p gives h:8080.
            host = referer.split("//")[1].split("/")[0];
        } else {
            // Without a referer, the request URL's own host is used, and URL.getHost leaves out
            // the port. A malformed URL throws, and the throws clause lets that propagate.
            host = new URL(request.getRequestURL().toString()).getHost();
        }
        // A tenant matches when its domain equals host, ignoring case. If none match, every tenant
        // is returned rather than an empty list.
        List<TenantListVo> list = LambdaUtil.filter(voList, vo -> StrUtil.equalsIgnoreCase(vo.getDomain(), host));
        result.setTenantVoList(CollUtil.isNotEmpty(list) ? list : voList);
        return SingleResponse.of(result);
    }
}
