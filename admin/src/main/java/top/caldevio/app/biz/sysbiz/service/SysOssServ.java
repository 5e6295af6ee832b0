/*
 * Declares the file-storage service: the standard CRUD operations over stored-file records, plus
 * lookup of several records at once, upload and download.
 */
package top.caldevio.app.biz.sysbiz.service;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

import top.caldevio.app.biz.sysapi.bean.model.oss.SysOss;
import top.caldevio.app.biz.sysapi.bean.params.sysOss.SysOssListParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysOss.SysOssVo;
import top.caldevio.common.mybatis.service.CrudServ;

/**
 * OSS 对象存储服务
 */
public interface SysOssServ extends CrudServ<SysOss, SysOssVo, Void, SysOssListParam> {

    List<SysOssVo> queryByIds(List<Long> ids);

    SysOssVo upload(MultipartFile file);

    /**
     * Writes headers and the file body straight to the given response instead of returning data,
     * so failures on the response stream come back as IOException.
     */
    void download(Long ossId, HttpServletResponse response) throws IOException;
}
