/*
 * View of one login or logout record, as returned by the login log service's list and lookup
 * methods.
 */
package top.caldevio.common.log.domain.vo;

import java.util.Date;

import lombok.Data;

/**
 * 登录日志视图
 */
@Data
public class SysLoginLogVo {
    private Long id;
    private String userName;
    private String clientId;
    private String ipaddr;
    /** 1 成功 0 失败 */
    private Integer status;
    private String msg;
    private Date loginTime;
}
