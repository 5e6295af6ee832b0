/*
 * Serves read-only REST endpoints for login log records under /system/log/loginLog: a paged list,
 * an unpaged list for spreadsheet export, and one record by id. Each handler checks its own
 * Sa-Token permission and hands its parameters straight to the login log service. The controller
 * keeps no state of its own.
 */
package top.caldevio.app.admin.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import com.alibaba.cola.dto.PageResponse;
import com.alibaba.cola.dto.SingleResponse;

import jakarta.annotation.Resource;
import jakarta.validation.constraints.Min;

import java.util.List;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import top.caldevio.common.excel.annotion.ExcelExport;
import top.caldevio.common.log.annotation.PinSysLog;
import top.caldevio.common.log.domain.params.SysLoginLogListParam;
import top.caldevio.common.log.domain.vo.SysLoginLogVo;
import top.caldevio.common.log.service.SysLoginLogServ;

/**
 * The controller is registered only when the log.enable property equals true; if the property is
 * absent or has any other value, these routes do not exist.
 */
@ConditionalOnProperty(value = "log.enable", havingValue = "true")
@Validated
@RestController
@RequestMapping("/system/log/loginLog")
public class SysLoginLogCtrl {

    @Resource
    private SysLoginLogServ sysLoginLogServ;

    /**
     * 登录日志列表
     */
    @SaCheckPermission("system:loginLog:list")
    @GetMapping("/page")
    public PageResponse<SysLoginLogVo> pageList(SysLoginLogListParam param) {
        return sysLoginLogServ.queryPageList(param);
    }

    /**
     * 导出登录日志列表
     */
    @ExcelExport
    @SaCheckPermission("system:loginLog:export")
    @PinSysLog(value = "系统登录日志", businessType = 5)
    @PostMapping("/export")
    public List<SysLoginLogVo> export(SysLoginLogListParam param) {
        // Returns the whole filtered list rather than one page, using the same filter parameter
        // type as /page. The export call itself is logged with business type 5.
        return this.sysLoginLogServ.queryList(param);
    }

    /**
     * 登录日志详细
     */
    @SaCheckPermission("system:loginLog:query")
    @GetMapping("/{id}")
    public SingleResponse<SysLoginLogVo> getDetail(@PathVariable @Min(1) Long id) {
        // @Min(1) rejects zero or negative ids through the method validation that @Validated
        // enables on the class, so the service is never called for them.
        return SingleResponse.of(sysLoginLogServ.queryById(id));
    }

}
