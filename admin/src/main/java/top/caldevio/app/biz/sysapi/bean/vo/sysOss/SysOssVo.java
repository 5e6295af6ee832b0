/*
 * Stored object metadata returned to callers, including storage key, original name, URL, size,
 * content type and creation time.
 */
package top.caldevio.app.biz.sysapi.bean.vo.sysOss;

import java.util.Date;

import lombok.Data;

/**
 * OSS 对象视图
 */
@Data
public class SysOssVo {
    private Long id;
    private String fileName;
    private String originalName;
    private String fileSuffix;
    private String url;
    private Long fileSize;
    private String contentType;
    private Date createTime;
}
