/*
 * Lists the social account records linked to the signed-in user. The user id comes from the
 * session through SecurityUtils, so no request parameter can select another user.
 */
package top.caldevio.app.admin.controller;

import com.alibaba.cola.dto.MultiResponse;

import jakarta.annotation.Resource;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import top.caldevio.app.biz.sysapi.bean.vo.social.SysSocialVo;
import top.caldevio.app.biz.sysbiz.service.SysSocialServ;
import top.caldevio.common.satoken.util.SecurityUtils;

/**
 * 社会化关系
 *
 */
@Validated
@ConditionalOnProperty(value = "justauth.enable", havingValue = "true")
@RestController
@RequestMapping("/system/social")
public class SysSocialCtrl {

    @Resource
    private SysSocialServ sysSocialServ;

    /**
     * The controller is registered only when justauth.enable is true. This handler has no
     * permission annotation and takes no input, so its result depends only on the session's user
     * id.
     */
    @GetMapping("/list")
    public MultiResponse<SysSocialVo> list() {
        return MultiResponse.of(sysSocialServ.queryListByUserId(SecurityUtils.getCurrentUserId()));
    }
}
