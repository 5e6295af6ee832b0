/*
 * Serves the /system/tenant endpoints for paging, exporting, viewing, creating, editing,
 * status-changing and deleting tenants, plus superadmin-only actions that switch or clear a
 * dynamic tenant and push packages, dictionaries and configuration out to tenants. Each handler
 * checks a Sa-Token permission or role and then delegates to the single injected SysTenantServ,
 * mostly turning its result into a COLA Response. The controller is registered only when
 * tenant.enable is "true", and class-level @Validated makes constraints such as @Min and @NotNull
 * on plain parameters take effect.
 */
package top.caldevio.app.admin.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;
import cn.dev33.satoken.annotation.SaCheckRole;

import com.alibaba.cola.dto.PageResponse;
import com.alibaba.cola.dto.Response;
import com.alibaba.cola.dto.SingleResponse;
import com.baomidou.lock.annotation.Lock4j;

import jakarta.annotation.Resource;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotEmpty;
import jakarta.validation.constraints.NotNull;

import java.util.List;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import top.caldevio.app.biz.sysapi.bean.model.tenant.SysTenant;
import top.caldevio.app.biz.sysapi.bean.params.tenant.SysTenantListParam;
import top.caldevio.app.biz.sysapi.bean.params.tenant.SysTenantParam;
import top.caldevio.app.biz.sysapi.bean.vo.tenant.SysTenantVo;
import top.caldevio.app.biz.sysbiz.service.SysTenantServ;
import top.caldevio.common.core.enums.ResultCode;
import top.caldevio.common.core.util.MapstructUtils;
import top.caldevio.common.core.util.ResponseUtils;
import top.caldevio.common.excel.annotion.ExcelExport;
import top.caldevio.common.idempotent.annotation.NoRepeatSubmit;
import top.caldevio.common.log.annotation.PinSysLog;
import top.caldevio.common.mybatis.tenant.core.TenantHelper;

/**
 * 系统管理-租户管理
 */
@Validated
@RestController
@RequestMapping("/system/tenant")
@ConditionalOnProperty(value = "tenant.enable", havingValue = "true")
public class SysTenantCtrl {
    /**
     * Sole collaborator for every endpoint; the controller holds no other state.
     */
    @Resource
    private SysTenantServ sysTenantServ;

    /**
     * 查询租户列表(分页)
     */
    @SaCheckPermission("system:tenant:list")
    @GetMapping("/page")
    public PageResponse<SysTenantVo> pageList(SysTenantListParam param) {
        return sysTenantServ.queryPageList(param);
    }

    /**
     * 导出租户列表
     */
    @ExcelExport
    @SaCheckPermission("system:tenant:export")
    @PostMapping("/export")
    public List<SysTenantVo> export(SysTenantListParam param) {
        return sysTenantServ.queryList(param);
    }

    /**
     * 根据租户id查询租户信息
     */
    @SaCheckPermission("system:tenant:query")
    @GetMapping(value = "/{id}")
    public SingleResponse<SysTenantVo> getDetail(@Min(1) @PathVariable Long id) {
        // @Min(1) rejects zero and negative ids before the service is reached, e.g. GET
        // /system/tenant/0 fails validation.
        return SingleResponse.of(sysTenantServ.queryById(id));
    }

    /**
     * 创建租户
     */
    @PinSysLog(value = "租户管理-新增", businessType = 1)
    @SaCheckPermission("system:tenant:add")
    @PostMapping
    public Response add(@Validated @RequestBody SysTenantParam param) {
        // Uniqueness is checked before anything is written, so a duplicate company name returns
        // ResultCode.FAIL's code with the name in the message and no insert is attempted.
        if (!sysTenantServ.checkCompanyNameUnique(param)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "新增租户'" + param.getCompanyName() + "'失败，企业名称已存在");
        }
        // The insert runs inside TenantHelper.ignore and its result is discarded, so success is
        // reported whenever insertByParam returns without throwing.
        TenantHelper.ignore(() -> sysTenantServ.insertByParam(param));
        return Response.buildSuccess();
    }

    /**
     * 更新租户
     */
    @PinSysLog(value = "租户管理-修改", businessType = 2)
    @SaCheckPermission("system:tenant:edit")
    @PutMapping
    public Response edit(@Validated @RequestBody SysTenantParam param) {
        // Runs first and its return value is unused, so whatever it enforces on tenantCode happens
        // before the name check and the update.
        sysTenantServ.checkTenantAllowed(param.getTenantCode());
        if (!sysTenantServ.checkCompanyNameUnique(param)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "修改租户'" + param.getCompanyName() + "'失败，企业名称已存在");
        }
        return ResponseUtils.ofResult(sysTenantServ.updateByParam(param));
    }

    /**
     * 修改租户状态
     */
    @PinSysLog(value = "租户管理-修改状态", businessType = 2)
    @SaCheckPermission("system:tenant:edit")
    @NoRepeatSubmit
    @PutMapping("/changeStatus")
    public Response changeStatus(@Validated @RequestBody SysTenantParam param) {
        // Copies the body onto a SysTenant and updates by id directly, without the checks edit
        // performs; the endpoint is marked @NoRepeatSubmit.
        SysTenant tenant = MapstructUtils.convert(param, SysTenant.class);
        return ResponseUtils.ofResult(sysTenantServ.updateById(tenant));
    }

    /**
     * 删除租户
     */
    @PinSysLog(value = "租户管理-删除", businessType = 3)
    @SaCheckPermission("system:tenant:remove")
    @DeleteMapping("/{ids}")
    public Response remove(@NotEmpty(message = "主键不能为空")
                           @PathVariable Long[] ids) {
        // @NotEmpty rejects an empty array and List.of throws NullPointerException on a null
        // element; e.g. DELETE /system/tenant/3,7 removes ids 3 and 7.
        return ResponseUtils.ofResult(sysTenantServ.removeByIds(List.of(ids)));
    }

    /**
     * 动态切换到指定租户
     */
    @SaCheckRole("superadmin")
    @GetMapping("/dynamic/{tenantId}")
    public Response dynamicTenant(@NotNull(message = "租户ID不能为空") @PathVariable Long tenantId) {
        // Superadmin only; dynamicClear below undoes this through TenantHelper.clearDynamic.
        TenantHelper.setDynamic(tenantId, true);
        return Response.buildSuccess();
    }

    /**
     * 清除动态租户
     */
    @SaCheckRole("superadmin")
    @GetMapping("/dynamic/clear")
    public Response dynamicClear() {
        TenantHelper.clearDynamic();
        return Response.buildSuccess();
    }

    /**
     * 同步租户套餐
     */
    @SaCheckRole("superadmin")
    @SaCheckPermission("system:tenant:edit")
    @PinSysLog(value = "租户管理", businessType = 2)
    @Lock4j
    @GetMapping("/syncTenantPackage")
    public Response syncTenantPackage(@NotNull(message = "租户ID不能为空") Long tenantId,
                                      @NotNull(message = "套餐ID不能为空") Long packageId) {
        // Needs both the superadmin role and the edit permission, runs under @Lock4j, and reads
        // both ids from required query parameters; TenantHelper.ignore passes back the service's
        // value for ofResult.
        return ResponseUtils.ofResult(TenantHelper.ignore(() -> sysTenantServ.syncTenantPackage(tenantId, packageId)));
    }

    /**
     * 同步字典到各个租户
     */
    @SaCheckRole("superadmin")
    @PinSysLog(value = "租户管理", businessType = 1)
    @Lock4j
    @GetMapping("/syncTenantDict")
    public Response syncTenantDict() {
        // Although the bean exists only when tenant.enable is true, the runtime
        // TenantHelper.isEnable() flag is checked again and a failure is returned without calling
        // the service when it is off.
        if (!TenantHelper.isEnable()) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "当前未开启租户模式");
        }
        sysTenantServ.syncTenantDict();
        return Response.buildSuccess();
    }

    /**
     * 同步租户配置到各个租户
     */
    @SaCheckRole("superadmin")
    @PinSysLog(value = "租户管理", businessType = 1)
    @Lock4j
    @GetMapping("/syncTenantConfig")
    public Response syncTenantConfig() {
        // Same runtime guard as syncTenantDict, so configuration is pushed only while tenant mode
        // reports enabled.
        if (!TenantHelper.isEnable()) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "当前未开启租户模式");
        }
        sysTenantServ.syncTenantConfig();
        return Response.buildSuccess();
    }
}
