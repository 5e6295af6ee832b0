/*
 * Admin endpoints for login clients, each guarded by a system:client permission and delegating to
 * SysClientServ. Add and edit check that the client key is unique before writing, and they use
 * separate validation groups. Delete, add, edit and status changes are logged by PinSysLog with
 * business types 3, 1, 2 and 2.
 */
package top.caldevio.app.admin.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import com.alibaba.cola.dto.PageResponse;
import com.alibaba.cola.dto.Response;
import com.alibaba.cola.dto.SingleResponse;

import jakarta.annotation.Resource;
import jakarta.validation.constraints.Min;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import top.caldevio.common.core.enums.ResultCode;
import top.caldevio.common.core.util.ResponseUtils;
import top.caldevio.common.core.validate.AddGroup;
import top.caldevio.common.core.validate.EditGroup;
import top.caldevio.common.idempotent.annotation.NoRepeatSubmit;
import top.caldevio.common.log.annotation.PinSysLog;
import top.caldevio.common.seed.model.param.SysClientListParam;
import top.caldevio.common.seed.model.param.SysClientParam;
import top.caldevio.common.seed.model.vo.SysClientVo;
import top.caldevio.common.seed.services.SysClientServ;

/**
 * 客户端管理控制层
 */
@Validated
@RestController
@RequestMapping("/system/client")
public class SysClientCtrl {

    @Resource
    private SysClientServ sysClientServ;

    /**
     * 客户端管理列表
     */
    @SaCheckPermission("system:client:list")
    @GetMapping("/list")
    public PageResponse<SysClientVo> findList(@Validated SysClientListParam param) {
        // Paging, filtering and building the response all happen in the service; the controller
        // only validates param.
        return sysClientServ.queryPageList(param);
    }

    /**
     * 客户端管理详细
     */
    @SaCheckPermission("system:client:query")
    @GetMapping("/detail/{id}")
    public SingleResponse<SysClientVo> findDetail(@PathVariable @Min(1) Long id) {
        return SingleResponse.of(sysClientServ.queryById(id));
    }

    /**
     * 删除客户端管理
     */
    @SaCheckPermission("system:client:remove")
    @PinSysLog(value = "客户端信息", businessType = 3)
    @DeleteMapping("/{id}")
    public Response deleteOne(@PathVariable @Min(1) Long id) {
        return ResponseUtils.ofResult(sysClientServ.removeById(id));
    }

    /**
     * 保存客户端管理
     */
    @SaCheckPermission("system:client:add")
    @PinSysLog(value = "客户端端信息", businessType = 1)
    @NoRepeatSubmit
    @PostMapping
    public Response add(@Validated(AddGroup.class) @RequestBody SysClientParam param) {
        // A duplicate key ends the request with a failure that names the key, before insertByParam
        // runs; AddGroup picks the constraints checked on the body.
        if (!sysClientServ.checkClientKeyUnique(param)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "新增客户端'" + param.getClientKey() + "'失败，客户端key已存在");
        }
        return ResponseUtils.ofResult(sysClientServ.insertByParam(param));
    }

    /**
     * 修改客户端管理
     */
    @SaCheckPermission("system:client:edit")
    @PinSysLog(value = "客户端端信息", businessType = 2)
    @NoRepeatSubmit
    @PutMapping
    public Response edit(@Validated(EditGroup.class) @RequestBody SysClientParam param) {
        // Same uniqueness check as add, but the body is validated with EditGroup; a clash stops
        // the request before updateByParam.
        if (!sysClientServ.checkClientKeyUnique(param)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "修改客户端'" + param.getClientKey() + "'失败，客户端key已存在");
        }
        return ResponseUtils.ofResult(sysClientServ.updateByParam(param));
    }

    /**
     * 修改客户端状态
     */
    @SaCheckPermission("system:client:edit")
    @PinSysLog(value = "客户端信息", businessType = 2)
    @PostMapping("/changeStatus")
    public Response changeStatus(@RequestBody SysClientParam param) {
        // Uses the edit permission. Only id and status are read from the body, no validation group
        // applies, and the result goes through ofRows rather than ofResult.
        return ResponseUtils.ofRows(sysClientServ.updateClientStatus(param.getId(), param.getStatus()));
    }

}
