/*
 * Creates the WeChat mini-program and official-account service beans from the wx.* properties.
 * Both are pointed at the single API host in wx.api-host, so every WeChat call either bean makes
 * goes to that host. The official-account bean also carries the token used for the portal
 * signature check.
 */
package top.caldevio.app.weixin.config;

import cn.binarywang.wx.miniapp.api.WxMaService;
import cn.binarywang.wx.miniapp.api.impl.WxMaServiceImpl;
import cn.binarywang.wx.miniapp.config.impl.WxMaDefaultConfigImpl;

import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.api.impl.WxMpServiceImpl;
import me.chanjar.weixin.mp.config.WxMpHostConfig;
import me.chanjar.weixin.mp.config.impl.WxMpDefaultConfigImpl;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 微信小程序与公众号服务，接口地址取自 wx.api-host
 */
@Configuration
public class WxConfig {

    /**
     * Shared by both beans; the mini-program config takes it directly, while the official-account
     * config takes it through a host config.
     */
    @Value("${wx.api-host}")
    private String apiHost;

    @Bean
    public WxMaService wxMaService(@Value("${wx.miniapp.appid}") String appid,
                                   @Value("${wx.miniapp.secret}") String secret) {
        WxMaDefaultConfigImpl config = new WxMaDefaultConfigImpl();
        config.setAppid(appid);
        config.setSecret(secret);
        config.setApiHostUrl(apiHost);
        WxMaService service = new WxMaServiceImpl();
        service.setWxMaConfig(config);
        return service;
    }

    @Bean
    public WxMpService wxMpService(@Value("${wx.mp.appid}") String appid,
                                   @Value("${wx.mp.secret}") String secret,
                                   @Value("${wx.mp.token}") String token) {
        WxMpDefaultConfigImpl config = new WxMpDefaultConfigImpl();
        config.setAppId(appid);
        config.setSecret(secret);
        // This token takes part in the signature that the portal endpoint verifies.
        config.setToken(token);
        WxMpHostConfig hostConfig = new WxMpHostConfig();
        // Only the API host is set on this host config.
        hostConfig.setApiHost(apiHost);
        config.setHostConfig(hostConfig);
        WxMpService service = new WxMpServiceImpl();
        // The config object stays reachable through getWxMpConfigStorage, so changing it later
        // affects this shared bean.
        service.setWxMpConfigStorage(config);
        return service;
    }
}
