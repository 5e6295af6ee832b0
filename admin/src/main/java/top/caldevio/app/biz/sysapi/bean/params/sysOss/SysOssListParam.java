/*
 * Paged filter over stored objects by uploaded file name and suffix.
 */
package top.caldevio.app.biz.sysapi.bean.params.sysOss;

import com.alibaba.cola.dto.PageQuery;

import lombok.Data;

/**
 * OSS 对象查询条件
 */
@Data
public class SysOssListParam extends PageQuery {
    private String originalName;
    private String fileSuffix;
}
