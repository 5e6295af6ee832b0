/*
 * Provides endpoints for stored-object records under /system/oss: paged listing, lookup of several
 * records by id, multipart upload, streaming download and deletion by id. Each handler checks a
 * Sa-Token permission and delegates to the OSS service. Download writes directly to the servlet
 * response instead of returning a body. Upload and delete are recorded by the system log
 * annotation.
 */
package top.caldevio.app.admin.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import com.alibaba.cola.dto.MultiResponse;
import com.alibaba.cola.dto.PageResponse;
import com.alibaba.cola.dto.Response;
import com.alibaba.cola.dto.SingleResponse;

import jakarta.annotation.Resource;
import jakarta.servlet.http.HttpServletResponse;
import jakarta.validation.constraints.NotEmpty;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestPart;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

import top.caldevio.app.biz.sysapi.bean.params.sysOss.SysOssListParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysOss.SysOssVo;
import top.caldevio.app.biz.sysbiz.service.SysOssServ;
import top.caldevio.common.core.util.ResponseUtils;
import top.caldevio.common.log.annotation.PinSysLog;

/**
 * OSS对象存储控制层
 *
 */
@Validated
@RestController
@RequestMapping("/system/oss")
public class SysOssCtrl {
    @Resource
    private SysOssServ sysOssServ;

    /**
     * OSS对象存储列表
     */
    @SaCheckPermission("system:oss:list")
    @GetMapping("/page")
    public PageResponse<SysOssVo> pageList(SysOssListParam param) {
        return sysOssServ.queryPageList(param);
    }

    /**
     * Returns a list, not a single record. The ids in the path, such as /listByIds/1,2, are bound
     * to an array and looked up together in one service call.
     */
    @SaCheckPermission("system:oss:query")
    @GetMapping("/listByIds/{ossIds}")
    public MultiResponse<SysOssVo> getDetail(@NotEmpty(message = "主键不能为空") @PathVariable Long[] ossIds) {
        return MultiResponse.of(sysOssServ.queryByIds(Arrays.asList(ossIds)));
    }

    /**
     * 上传OSS对象存储
     */
    @SaCheckPermission("system:oss:upload")
    @PinSysLog(value = "OSS对象存储", businessType = 1)
    @PostMapping(value = "/upload", consumes = MediaType.MULTIPART_FORM_DATA_VALUE)
    public SingleResponse<SysOssVo> upload(@RequestPart("file") MultipartFile file) {
        // Accepts only multipart/form-data requests with the file in a part named file. The
        // service stores the file and returns the saved record, which is wrapped as a single
        // response.
        SysOssVo oss = sysOssServ.upload(file);
        return SingleResponse.of(oss);
    }

    /**
     * 下载OSS对象
     */
    @SaCheckPermission("system:oss:download")
    @GetMapping("/download/{ossId}")
    public void download(@PathVariable Long ossId, HttpServletResponse response) throws IOException {
        // Returns nothing itself: the service writes the object to the servlet response. An
        // IOException raised while writing propagates out of the handler.
        sysOssServ.download(ossId, response);
    }

    /**
     * 通过id删除OSS对象存储
     */
    @SaCheckPermission("system:oss:remove")
    @PinSysLog(value = "OSS对象存储", businessType = 3)
    @DeleteMapping("/{ids}")
    public Response remove(@NotEmpty(message = "主键不能为空") @PathVariable Long[] ids){
        return ResponseUtils.ofResult(sysOssServ.delByIds(List.of(ids)));
    }
}
