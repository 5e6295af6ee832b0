package top.caldevio.app.biz.sysbiz.service;

import com.alibaba.cola.dto.PageResponse;
import com.baomidou.mybatisplus.extension.service.IService;

import jakarta.servlet.http.HttpServletResponse;

import java.io.IOException;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

import top.caldevio.app.biz.sysapi.bean.model.oss.SysOss;
import top.caldevio.app.biz.sysapi.bean.params.sysOss.SysOssListParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysOss.SysOssVo;

/**
 * OSS 对象存储服务
 */
public interface SysOssServ extends IService<SysOss> {

    PageResponse<SysOssVo> queryPageList(SysOssListParam param);

    List<SysOssVo> queryByIds(List<Long> ids);

    /**
     * 存入对象存储并记录
     */
    SysOssVo upload(MultipartFile file);

    /**
     * 以原文件名下载
     */
    void download(Long ossId, HttpServletResponse response) throws IOException;

    /**
     * 删除对象与记录
     */
    boolean delByIds(List<Long> ids);
}
