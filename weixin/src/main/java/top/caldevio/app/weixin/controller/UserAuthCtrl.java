/*
 * Exposes three WeChat official-account endpoints, all backed by the injected WxMpService. The
 * first answers the server verification handshake. The second runs the OAuth2 step: without a code
 * it prints the authorization URL, and when WeChat redirects back to the configured domain with a
 * code it prints the user's openid. The third returns a JS-SDK signature for a page URL.
 */
package top.caldevio.app.weixin.controller;

import cn.hutool.core.util.RandomUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.log.Log;
import cn.hutool.log.LogFactory;

import com.alibaba.cola.dto.Response;
import com.alibaba.cola.dto.SingleResponse;

import jakarta.servlet.http.HttpServletRequest;
import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import me.chanjar.weixin.common.api.WxConsts;
import me.chanjar.weixin.common.bean.WxJsapiSignature;
import me.chanjar.weixin.common.bean.oauth2.WxOAuth2AccessToken;
import me.chanjar.weixin.mp.api.WxMpService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import top.caldevio.common.core.enums.ResultCode;
import top.caldevio.common.core.exception.PlatformException;

/**
 * ================================================
 * 微信授权登录
 * 1.微信服务器认证
 * 2.获取用户openId
 * 3.公众号JS初始化
 * ================================================
 */
@RestController
@RequestMapping("/auth")
public class UserAuthCtrl {
    private static final Log log = LogFactory.get();
    @Autowired
    private WxMpService wxMpService;
    /**
     * Redirect target passed to buildAuthorizationUrl; after authorization the user comes back
     * here carrying the code.
     */
    @Value("${current.domain}")
    private String domain;

    /**
     * 微信服务器认证
     */
    @GetMapping(value = "/wx/portal", produces = "text/plain;charset=utf-8")
    public String authGet(@RequestParam(name = "signature", required = false) String signature,
                          @RequestParam(name = "timestamp", required = false) String timestamp,
                          @RequestParam(name = "nonce", required = false) String nonce,
                          @RequestParam(name = "echostr", required = false) String echostr) {

        log.info("\n接收到来自微信服务器的认证消息：[{}, {}, {}, {}]", signature, timestamp, nonce, echostr);
        // All four parameters are required, and any blank one raises an exception instead of
        // producing a text reply.
        if (StrUtil.hasBlank(signature, timestamp, nonce, echostr)) {
            throw new IllegalArgumentException("请求参数非法，请核实!");
        }

        // Echoing echostr unchanged confirms the endpoint to WeChat; a failed signature check gets
        // a plain-text refusal instead.
        if (wxMpService.checkSignature(timestamp, nonce, signature)) {
            return echostr;
        }

        return "非法请求";
    }

    /**
     * 获取用户openID
     */
    @RequestMapping("/getOpenId")
    public void code(HttpServletRequest request, HttpServletResponse response) throws IOException {
        log.info("进入获取用户openID页面");

        String code = request.getParameter("code");
        if (StrUtil.isNotBlank(code)) {
            try {
                // The code is exchanged for an OAuth2 access token, and only its openid is written
                // back as plain text.
                WxOAuth2AccessToken wxMpOAuth2AccessToken = wxMpService.getOAuth2Service().getAccessToken(code);
                response.getWriter().println(wxMpOAuth2AccessToken.getOpenId());
            } catch (Exception e) {
                // Any failure in the exchange or the write surfaces as a PlatformException with a
                // fixed message.
                throw new PlatformException("微信信息获取失败！");
            }
        } else {
            // 随机数
            String randomState = RandomUtil.randomString(12);
            // Uses the userinfo scope and a 12-character random state. The URL is printed rather
            // than sent as an HTTP redirect, so the caller has to follow it.
            String redirectUrl = wxMpService.getOAuth2Service().buildAuthorizationUrl(domain, WxConsts.OAuth2Scope.SNSAPI_USERINFO, randomState);
            response.getWriter().println(redirectUrl);
        }
    }


    /**
     * 微信公众号JS初始化
     */
    @GetMapping("/jssdk")
    public Response jssdk(String currentUrl) {
        try {
            Map<String, Object> map = new HashMap<>(8);
            // The signature covers only currentUrl, so the page must pass the exact URL it runs
            // on; the jsApiList entries name the JS APIs the page may call.
            WxJsapiSignature jsSignature = wxMpService.createJsapiSignature(currentUrl);
            map.put("debug", false);
            map.put("appId", jsSignature.getAppId());
            map.put("timestamp", jsSignature.getTimestamp());
            map.put("nonceStr", jsSignature.getNonceStr());
            map.put("signature", jsSignature.getSignature());
            map.put("jsApiList", new String[]{"updateAppMessageShareData", "updateTimelineShareData", "getLocation"});
            return SingleResponse.of(map);
        } catch (Exception e) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "微信接口初始化失败");
        }
    }
}
