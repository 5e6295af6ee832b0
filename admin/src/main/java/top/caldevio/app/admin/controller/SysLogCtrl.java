/*
 * Gives read-only access to operation log records under /system/log through SysLogServ, paging
 * SysLog entries and exporting SysLogVo rows.
 */
package top.caldevio.app.admin.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import com.alibaba.cola.dto.PageResponse;

import jakarta.annotation.Resource;

import java.util.List;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import top.caldevio.common.excel.annotion.ExcelExport;
import top.caldevio.common.log.domain.params.SysLogListParam;
import top.caldevio.common.log.domain.vo.SysLogVo;
import top.caldevio.common.log.model.SysLog;
import top.caldevio.common.log.service.SysLogServ;

/**
 * Spring registers this controller only when the property log.enable equals "true", so when the
 * property is missing or set to anything else neither endpoint exists.
 */
@ConditionalOnProperty(value = "log.enable", havingValue = "true")
@RestController
@RequestMapping("/system/log")
public class SysLogCtrl {

    @Resource
    private SysLogServ logServ;


    /**
     * 查询日志列表
     */
    @SaCheckPermission("system:log:list")
    @GetMapping("/list")
    public PageResponse<SysLog> findLogList(@Validated SysLogListParam param) {
        // Parameter-level @Validated checks the bound filter even though the class has no
        // @Validated.
        return logServ.queryPageList(param);
    }

    /**
     * 日志导出
     */
    @ExcelExport
    @SaCheckPermission("system:log:export")
    @PostMapping("/export")
    public List<SysLogVo> export(SysLogListParam param) {
        // The export filter is bound without validation, and the List is returned bare rather than
        // as a PageResponse.
        return logServ.queryList(param);
    }
}
