/*
 * Provides CRUD and export for scheduled job records under /system/job, each handler forwarding to
 * SysJobServ with no business checks in the controller. Write results are wrapped by
 * ResponseUtils.ofResult, while reads pass the service's PageResponse, List or single value
 * through. Bodies for add and edit are validated against SysJobParam's constraints before the
 * service sees them.
 */
package top.caldevio.app.admin.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import com.alibaba.cola.dto.PageResponse;
import com.alibaba.cola.dto.Response;
import com.alibaba.cola.dto.SingleResponse;

import jakarta.annotation.Resource;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotEmpty;

import java.util.List;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import top.caldevio.app.biz.sysapi.bean.params.sysJob.SysJobListParam;
import top.caldevio.app.biz.sysapi.bean.params.sysJob.SysJobParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysJob.SysJobVo;
import top.caldevio.app.biz.sysbiz.service.SysJobServ;
import top.caldevio.common.core.util.ResponseUtils;
import top.caldevio.common.excel.annotion.ExcelExport;
import top.caldevio.common.log.annotation.PinSysLog;

/**
 * 定时任务调度信息
 */
@Validated
@RestController
@RequestMapping("/system/job")
public class SysJobCtrl {

    @Resource
    private SysJobServ sysJobServ;

    /**
     * 分页查询
     */
    @SaCheckPermission("system:job:list")
    @GetMapping("/page")
    public PageResponse<SysJobVo> pageList(SysJobListParam param) {
        // Unlike the write endpoints, the filter is bound from request parameters without
        // @Validated.
        return sysJobServ.queryPageList(param);
    }


    /**
     * 定时任务表导出
     */
    @ExcelExport
    @SaCheckPermission("system:job:export")
    @PinSysLog(value = "定时任务", businessType = 5)
    @PostMapping("/export")
    public List<SysJobVo> export(SysJobListParam param) {
        // This takes the same SysJobListParam type as pageList but returns a bare List instead of
        // a PageResponse.
        return sysJobServ.queryList(param);
    }


    /**
     * 根据id查询定时任务表详细
     */
    @SaCheckPermission("system:job:query")
    @GetMapping(value = "/{id}")
    public SingleResponse<SysJobVo> getDetail(@PathVariable @Min(1) Long id) {
        // @Min(1) rejects ids of 0 or below before queryById is called.
        return SingleResponse.of(sysJobServ.queryById(id));
    }


    /**
     * 新增定时任务表
     */
    @SaCheckPermission("system:job:add")
    @PinSysLog(value = "定时任务", businessType = 1)
    @PostMapping
    public Response add(@Validated @RequestBody SysJobParam param) {
        return ResponseUtils.ofResult(sysJobServ.insertByParam(param));
    }


    /**
     * 编辑定时任务表
     */
    @SaCheckPermission("system:job:edit")
    @PinSysLog(value = "定时任务", businessType = 2)
    @PutMapping
    public Response edit(@Validated @RequestBody SysJobParam param) {
        // Edit makes no uniqueness or existence check here; whatever updateByParam returns is
        // wrapped by ofResult.
        return ResponseUtils.ofResult(sysJobServ.updateByParam(param));
    }


    /**
     * 删除定时任务表
     */
    @SaCheckPermission("system:job:remove")
    @PinSysLog(value = "定时任务", businessType = 3)
    @DeleteMapping("/{ids}")
    public Response remove(@NotEmpty(message = "主键不能为空") @PathVariable Long[] ids) {
        // A path such as /system/job/4,9 arrives as [4, 9] and is passed to delByIds as an
        // unmodifiable list.
        return ResponseUtils.ofResult(sysJobServ.delByIds(List.of(ids)));
    }
}
