/*
 * Serves the /system/tenantPackage endpoints for paging, selecting, exporting, viewing, adding,
 * editing, status-changing and deleting tenant packages. Each handler checks a Sa-Token permission
 * and hands the work to the single injected SysTenantPackageServ, wrapping results in COLA
 * responses or, for export, returning a plain list. Like the tenant controller it is registered
 * only when tenant.enable is "true", and class-level @Validated enforces the parameter
 * constraints.
 */
package top.caldevio.app.admin.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import com.alibaba.cola.dto.MultiResponse;
import com.alibaba.cola.dto.PageResponse;
import com.alibaba.cola.dto.Response;
import com.alibaba.cola.dto.SingleResponse;

import jakarta.annotation.Resource;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotEmpty;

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

import top.caldevio.app.biz.sysapi.bean.model.tenant.SysTenantPackage;
import top.caldevio.app.biz.sysapi.bean.params.tenant.SysTenantPackageListParam;
import top.caldevio.app.biz.sysapi.bean.params.tenant.SysTenantPackageParam;
import top.caldevio.app.biz.sysapi.bean.vo.tenant.SysTenantPackageDetailVo;
import top.caldevio.app.biz.sysapi.bean.vo.tenant.SysTenantPackageVo;
import top.caldevio.app.biz.sysbiz.service.SysTenantPackageServ;
import top.caldevio.common.core.util.MapstructUtils;
import top.caldevio.common.core.util.ResponseUtils;
import top.caldevio.common.excel.annotion.ExcelExport;
import top.caldevio.common.idempotent.annotation.NoRepeatSubmit;
import top.caldevio.common.log.annotation.PinSysLog;

/**
 * 系统管理-租户套餐管理
 */
@Validated
@RestController
@RequestMapping("/system/tenantPackage")
@ConditionalOnProperty(value = "tenant.enable", havingValue = "true")
public class SysTenantPackageCtrl {
    /**
     * Sole collaborator; the controller holds no other state.
     */
    @Resource
    private SysTenantPackageServ sysTenantPackageServ;

    /**
     * 查询租户套餐列表(分页)
     */
    @SaCheckPermission("system:tenantPackage:list")
    @GetMapping("/page")
    public PageResponse<SysTenantPackageVo> pageList(SysTenantPackageListParam param) {
        return sysTenantPackageServ.queryPageList(param);
    }

    /**
     * 获取租户套餐选择列表
     */
    @SaCheckPermission("system:tenantPackage:list")
    @GetMapping("/selectList")
    public MultiResponse<SysTenantPackageVo> selectList() {
        // Takes no filter and reuses the list permission; the service's list is wrapped as a
        // MultiResponse.
        return MultiResponse.of(sysTenantPackageServ.selectList());
    }

    /**
     * 导出租户套餐列表
     */
    @ExcelExport
    @SaCheckPermission("system:tenantPackage:export")
    @PinSysLog(value = "租户套餐管理-导出", businessType = 5)
    @PostMapping("/export")
    public List<SysTenantPackageVo> export(SysTenantPackageListParam param) {
        // Returns a plain List for @ExcelExport and, unlike the tenant export, is logged with
        // businessType 5.
        return sysTenantPackageServ.queryList(param);
    }

    /**
     * 根据租户套餐id查询租户套餐信息
     */
    @SaCheckPermission("system:tenantPackage:query")
    @GetMapping(value = "/{id}")
    public SingleResponse<SysTenantPackageDetailVo> getDetail(@Min(1) @PathVariable Long id) {
        // @Min(1) rejects ids below 1; this returns SysTenantPackageDetailVo, a different type
        // from the VOs the page and select lists return.
        return SingleResponse.of(sysTenantPackageServ.queryById(id));
    }

    /**
     * 添加租户套餐
     */
    @PinSysLog(value = "租户套餐管理-新增", businessType = 1)
    @SaCheckPermission("system:tenantPackage:add")
    @PostMapping
    public Response add(@Validated @RequestBody SysTenantPackageParam param) {
        // No uniqueness check happens here, unlike tenant creation; the service result goes
        // straight through ResponseUtils.ofResult.
        return ResponseUtils.ofResult(sysTenantPackageServ.insertByParam(param));
    }

    /**
     * 修改租户套餐信息
     */
    @PinSysLog(value = "租户套餐管理-修改", businessType = 2)
    @SaCheckPermission("system:tenantPackage:edit")
    @PutMapping
    public Response edit(@Validated @RequestBody SysTenantPackageParam param) {
        // The validated body goes to updateByParam unchanged and its result is mapped by
        // ResponseUtils.ofResult.
        return ResponseUtils.ofResult(sysTenantPackageServ.updateByParam(param));
    }

    /**
     * 修改租户套餐状态
     */
    @PinSysLog(value = "租户套餐管理-修改状态", businessType = 2)
    @SaCheckPermission("system:tenantPackage:edit")
    @NoRepeatSubmit
    @PutMapping("/changeStatus")
    public Response changeStatus(@Validated @RequestBody SysTenantPackageParam param) {
        // Copies the body onto a SysTenantPackage and updates by id directly rather than through
        // updateByParam; the endpoint is marked @NoRepeatSubmit.
        SysTenantPackage tenantPackage = MapstructUtils.convert(param, SysTenantPackage.class);
        return ResponseUtils.ofResult(sysTenantPackageServ.updateById(tenantPackage));
    }

    /**
     * 删除租户套餐
     */
    @PinSysLog(value = "租户套餐管理-删除", businessType = 3)
    @SaCheckPermission("system:tenantPackage:remove")
    @DeleteMapping("/{ids}")
    public Response remove(@NotEmpty(message = "主键不能为空")
                           @PathVariable Long[] ids) {
        // @NotEmpty rejects an empty array and List.of throws NullPointerException on a null
        // element, so e.g. DELETE /system/tenantPackage/2,5 passes ids 2 and 5 to removeByIds.
        return ResponseUtils.ofResult(sysTenantPackageServ.removeByIds(List.of(ids)));
    }

}
