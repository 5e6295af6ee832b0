/*
 * Exposes list, export, detail, create, edit and delete endpoints for notice records under
 * /system/notice. Each handler checks its own Sa-Token permission and then passes the request data
 * to the notice service. Write handlers turn the service's outcome into a success or failure
 * response through ResponseUtils.ofResult. Export, create, edit and delete are recorded by the
 * system log annotation under a business type number, and create and edit also carry the
 * repeat-submit guard.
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

import top.caldevio.app.biz.sysapi.bean.params.notice.SysNoticeListParam;
import top.caldevio.app.biz.sysapi.bean.params.notice.SysNoticeParam;
import top.caldevio.app.biz.sysapi.bean.vo.notice.SysNoticeVo;
import top.caldevio.app.biz.sysbiz.service.SysNoticeServ;
import top.caldevio.common.core.util.ResponseUtils;
import top.caldevio.common.excel.annotion.ExcelExport;
import top.caldevio.common.idempotent.annotation.NoRepeatSubmit;
import top.caldevio.common.log.annotation.PinSysLog;

/**
* <p>
 * 通知公告表 前端控制器
 * </p>
*/
@Validated
@RestController
@RequestMapping("/system/notice")
public class SysNoticeCtrl {

    @Resource
    private SysNoticeServ sysNoticeServ;

    /**
    * 通知公告表——分页列表
    */
    @SaCheckPermission("system:notice:list")
    @GetMapping("/page")
    public PageResponse<SysNoticeVo> pageList(SysNoticeListParam param){
        return sysNoticeServ.queryPageList(param);
    }

    /**
     * 导出通知公告表列表
     */
    @ExcelExport
    @SaCheckPermission("system:notice:export")
    @PinSysLog(value = "通知公告", businessType = 5)
    @PostMapping("/export")
    public List<SysNoticeVo> export(SysNoticeListParam param) {
        return this.sysNoticeServ.queryList(param);
    }

    @SaCheckPermission("system:notice:query")
    @GetMapping("/{id}")
    public SingleResponse<SysNoticeVo> getDetail(@PathVariable @Min(1) Long id) {
        return SingleResponse.of(sysNoticeServ.queryById(id));
    }

    /**
    * 新增通知公告表
    */
    @SaCheckPermission("system:notice:add")
    @PinSysLog(value = "通知公告", businessType = 1)
    @NoRepeatSubmit
    @PostMapping
    public Response add(@Validated @RequestBody SysNoticeParam param){
        // The request body is bean-validated before the insert. Create and edit share the
        // SysNoticeParam type, so the constraints declared on it apply to both.
        return ResponseUtils.ofResult(sysNoticeServ.insertByParam(param));
    }

    /**
    * 修改通知公告表
    */
    @SaCheckPermission("system:notice:edit")
    @PinSysLog(value = "通知公告", businessType = 2)
    @NoRepeatSubmit
    @PutMapping
    public Response edit(@Validated @RequestBody SysNoticeParam param){
        return ResponseUtils.ofResult(sysNoticeServ.updateByParam(param));
    }

    /**
    * 通过id删除通知公告表
    */
    @SaCheckPermission("system:notice:remove")
    @PinSysLog(value = "通知公告", businessType = 3)
    @DeleteMapping("/{ids}")
    public Response remove(@NotEmpty(message = "主键不能为空") @PathVariable Long[] ids){
        // Ids arrive as one comma-separated path segment, so /system/notice/3,7 binds to [3, 7].
        // @NotEmpty rejects an empty array, and List.of copies the ids into an immutable list for
        // the service.
        return ResponseUtils.ofResult(sysNoticeServ.delByIds(List.of(ids)));
    }

}
