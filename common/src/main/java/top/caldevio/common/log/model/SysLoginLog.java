/*
 * Stored login or logout record written by SysLoginLogServImpl.record; status is 1 for success and
 * 0 for failure, and loginTime is set when the record is written.
 */
package top.caldevio.common.log.model;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 登录日志
 */
@Getter
@Setter
public class SysLoginLog extends BaseModel {
    private Long tenantId;
    private String userName;
    private String clientId;
    private String ipaddr;
    /** 1 成功 0 失败 */
    private Integer status;
    private String msg;
    private Date loginTime;
}
