/*
 * Gives read and delete access to scheduled-job log records under /system/jobLog, forwarding each
 * call to SysJobLogServ; there is no create or edit endpoint. Paging and export share
 * SysJobLogListParam, detail takes one id of at least 1, and delete takes a comma-separated id
 * list.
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
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import top.caldevio.app.biz.sysapi.bean.params.sysJob.SysJobLogListParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysJob.SysJobLogVo;
import top.caldevio.app.biz.sysbiz.service.SysJobLogServ;
import top.caldevio.common.core.util.ResponseUtils;
import top.caldevio.common.excel.annotion.ExcelExport;
import top.caldevio.common.log.annotation.PinSysLog;

/**
 * 定时任务日志
 */
@Validated
@RestController
@RequestMapping("/system/jobLog")
public class SysJobLogCtrl {

    @Resource
    private SysJobLogServ sysJobLogServ;

    /**
     * 分页查询
     */
    @SaCheckPermission("system:jobLog:list")
    @GetMapping("/page")
    public PageResponse<SysJobLogVo> pageList(SysJobLogListParam param) {
        // The filter is bound from query parameters without @Validated.
        return sysJobLogServ.queryPageList(param);
    }


    /**
     * 定时任务日志导出
     */
    @ExcelExport
    @SaCheckPermission("system:jobLog:export")
    @PinSysLog(value = "定时任务日志", businessType = 5)
    @PostMapping("/export")
    public List<SysJobLogVo> export(SysJobLogListParam param) {
        // This returns the bare List; unlike pageList, the result is not wrapped in a
        // PageResponse.
        return sysJobLogServ.queryList(param);
    }


    /**
     * 根据id查询定时任务日志详细
     */
    @SaCheckPermission("system:jobLog:query")
    @GetMapping(value = "/{id}")
    public SingleResponse<SysJobLogVo> getDetail(@PathVariable @Min(1) Long id) {
        // This returns SingleResponse.of with whatever queryById gives.
        return SingleResponse.of(sysJobLogServ.queryById(id));
    }

    /**
     * 删除定时任务日志
     */
    @SaCheckPermission("system:jobLog:remove")
    @PinSysLog(value = "定时任务日志", businessType = 3)
    @DeleteMapping("/{ids}")
    public Response remove(@NotEmpty(message = "主键不能为空") @PathVariable Long[] ids) {
        // @NotEmpty is enforced through the class-level @Validated, so an empty id array stops
        // before delByIds is called. Otherwise List.of copies the ids into an unmodifiable list.
        return ResponseUtils.ofResult(sysJobLogServ.delByIds(List.of(ids)));
    }
}
