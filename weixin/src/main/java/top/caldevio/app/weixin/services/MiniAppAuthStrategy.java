/*
 * Logs in a WeChat mini-program user. The mini code is traded for a session through WxMaService,
 * and the openid is looked up without tenant filtering. An unknown openid is registered on the
 * spot, reusing an existing user when its unionid is already linked. The user is then passed to
 * the inherited saLogin, and the token read from StpUtil afterwards is returned with the client id
 * and openid.
 */
package top.caldevio.app.weixin.services;

import cn.binarywang.wx.miniapp.api.WxMaService;
import cn.binarywang.wx.miniapp.bean.WxMaJscode2SessionResult;
import cn.dev33.satoken.stp.StpUtil;
import cn.hutool.core.util.RandomUtil;
import cn.hutool.core.util.StrUtil;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import me.chanjar.weixin.common.error.WxErrorException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

import top.caldevio.app.biz.wxapi.bean.model.weixin.WeixinUser;
import top.caldevio.app.biz.wxapi.dao.WeixinUserMapper;
import top.caldevio.common.core.util.ValidatorUtils;
import top.caldevio.common.json.utils.JsonUtils;
import top.caldevio.common.mybatis.tenant.core.TenantHelper;
import top.caldevio.common.satoken.exception.UserLoginException;
import top.caldevio.common.satoken.model.MiniAppLoginUser;
import top.caldevio.common.seed.mapper.AppConnectMapper;
import top.caldevio.common.seed.model.AppConnect;
import top.caldevio.common.seed.model.login.MiniAppLoginBody;
import top.caldevio.common.seed.model.vo.LoginVo;
import top.caldevio.common.seed.model.vo.SysClientVo;
import top.caldevio.common.seed.strategy.DefaultAuthStrategy;

/**
 * ================================================
 * 小程序登录
 * ================================================
 */
@Slf4j
@Service
@RequiredArgsConstructor(onConstructor_ = {@Autowired})
public class MiniAppAuthStrategy extends DefaultAuthStrategy {

    private final WxMaService wxMaService;
    private final WeixinUserMapper weixinUserMapper;
    private final AppConnectMapper appConnectMapper;

    @Override
    public LoginVo login(String body, SysClientVo client) {
        // Reparses the same raw body the controller received, this time with the mini-app body
        // type, to get at the code and appid.
        MiniAppLoginBody loginBody = JsonUtils.parseObject(body, MiniAppLoginBody.class); //登录信息

        ValidatorUtils.validate(loginBody);
        String code = loginBody.getMiniCode();
        String appid = loginBody.getAppid();

        String openid = null;
        WxMaJscode2SessionResult sessionInfo = null;
        try {
            sessionInfo = wxMaService.getUserService().getSessionInfo(code);
            // A null session and a WeChat API error are both reported as an invalid code.
            if (sessionInfo == null) {
                throw new UserLoginException("code 无效");
            }
            openid = sessionInfo.getOpenid();
        } catch (WxErrorException e) {
            throw new UserLoginException("code 无效");
        }
        WeixinUser weixinUser = this.loadUserByOpenid(openid);
        // Registration happens only the first time an openid is seen; a user found by openid keeps
        // its stored connection record and session key.
        if (weixinUser == null) { // 自动注册
            AppConnect appConnect = new AppConnect();
            appConnect.setAppId(appid);
            appConnect.setBizUserId(sessionInfo.getOpenid());
            appConnect.setBizUnionId(sessionInfo.getUnionid());
            appConnect.setSessionKey(sessionInfo.getSessionKey());
            weixinUser = this.register(appConnect);
        }
        MiniAppLoginUser loginUser = new MiniAppLoginUser();
        loginUser.setId(weixinUser.getId());
        loginUser.setName(weixinUser.getNickName());
        loginUser.setTenantId(weixinUser.getTenantId());
        loginUser.setOpenid(openid);

        // saLogin runs before StpUtil is read, so the token value and timeout below are taken
        // after this login.
        saLogin(loginUser, client);

        LoginVo loginVo = new LoginVo();
        loginVo.setAccessToken(StpUtil.getTokenValue());
        loginVo.setExpireIn(StpUtil.getTokenTimeout());
        loginVo.setClientId(client.getClientId());
        loginVo.setOpenid(openid);

        return loginVo;
    }

    /**
     * 根据 openid 查询用户信息
     *
     * @param openid openid
     * @return 用户信息
     */
    public WeixinUser loadUserByOpenid(String openid) {
        // TenantHelper.ignore runs the query without the tenant filter, since the tenant only
        // becomes known from the user found here. The openid is matched against the connection's
        // business user id.
        return TenantHelper.ignore(() -> weixinUserMapper.getUserByBizUserId(openid));
    }

    /**
     * 注册
     */
    public WeixinUser register(AppConnect appConnect) {
        String bizUnionId = appConnect.getBizUnionId();
        Long userId = null;
        // A unionid ties one WeChat user across several apps. When it is present and already
        // connected, the new openid is attached to that user instead of creating a new one.
        if (StrUtil.isNotBlank(bizUnionId)) {
            userId = appConnectMapper.getUserIdByUnionId(bizUnionId);
        }
        WeixinUser weixinUser;
        if (userId == null) {
            weixinUser = new WeixinUser();
            // New users get the fixed prefix plus six random characters as a placeholder nickname,
            // and status 1.
            weixinUser.setNickName("微信用户" + RandomUtil.randomString(6));
            weixinUser.setStatus(1);
            weixinUserMapper.insert(weixinUser);
        } else {
            weixinUser = weixinUserMapper.selectById(userId);
        }
        // The connection row needs the user's id, so it is inserted only after the user exists.
        appConnect.setUserId(weixinUser.getId());
        appConnectMapper.insert(appConnect);
        return weixinUser;
    }

}
