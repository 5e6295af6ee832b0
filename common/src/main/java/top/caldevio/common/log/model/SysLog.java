/*
 * Stored operation log record; id and createTime come from BaseModel, and the tenantId field
 * records which tenant the row belongs to.
 */
package top.caldevio.common.log.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 操作日志
 */
@Getter
@Setter
public class SysLog extends BaseModel {
    private Long tenantId;
    private String title;
    private Integer businessType;
    private String method;
    private String operName;
    private String operUrl;
    private String operParam;
    private String jsonResult;
    /** 1 正常 0 异常 */
    private Integer status;
    private String errorMsg;
    private Long costTime;
    private Date operTime;
}
