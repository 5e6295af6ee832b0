/*
 * Handles the generic login POST. The JSON body is parsed and validated, and its client id is
 * checked against the registered client and that client's allowed grant types. The raw body is
 * then handed to DefaultAuthStrategy together with the client and grant type, and the resulting
 * LoginVo is wrapped in a SingleResponse.
 */
package top.caldevio.app.weixin.controller;

import cn.dev33.satoken.annotation.SaIgnore;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.cola.dto.Response;
import com.alibaba.cola.dto.SingleResponse;

import lombok.RequiredArgsConstructor;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RestController;

import top.caldevio.common.core.enums.ResultCode;
import top.caldevio.common.core.util.ValidatorUtils;
import top.caldevio.common.json.utils.JsonUtils;
import top.caldevio.common.seed.model.login.LoginBody;
import top.caldevio.common.seed.model.vo.LoginVo;
import top.caldevio.common.seed.model.vo.SysClientVo;
import top.caldevio.common.seed.services.SysClientServ;
import top.caldevio.common.seed.strategy.DefaultAuthStrategy;

/**
 * ================================================
 * 登录
 * ================================================
 */
@RestController
@RequiredArgsConstructor(onConstructor_ = {@Autowired})
public class LoginCtrl {
    private final SysClientServ sysClientServ;

    @SaIgnore //跳过鉴权
    @PostMapping("/login")
    public Response login(@RequestBody String body) {
        // The body is taken as a raw string so the common fields can be read here while the whole
        // text is passed on intact for grant-specific fields.
        LoginBody loginBody = JsonUtils.parseObject(body, LoginBody.class); //登录信息
        ValidatorUtils.validate(loginBody);
        String clientId = loginBody.getClientId();
        String grantType = loginBody.getGrantType();

        SysClientVo sysClientVo = sysClientServ.queryByClientId(clientId);
        // Rejects both an unknown client id and a known client whose grant type list lacks the
        // requested grant, for example a client allowing one grant type that is asked for another.
        if (ObjectUtil.isNull(sysClientVo) || !sysClientVo.getGrantTypeList().contains(loginBody.getGrantType())) {
            return Response.buildFailure(ResultCode.UNAUTHORIZED.getCode(), "客户端信息错误");
        }
        LoginVo loginVo = DefaultAuthStrategy.login(body, sysClientVo, grantType);

        return SingleResponse.of(loginVo);
    }

}
