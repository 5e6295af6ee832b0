/*
 * Per-tenant metadata of a stored object: fileName is its storage key, beside the uploaded name,
 * suffix, URL, size and content type.
 */
package top.caldevio.app.biz.sysapi.bean.model.oss;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * OSS 对象
 */
@Getter
@Setter
public class SysOss extends BaseModel {
    private Long tenantId;
    /** 对象键 */
    private String fileName;
    private String originalName;
    private String fileSuffix;
    private String url;
    private Long fileSize;
    private String contentType;
}
