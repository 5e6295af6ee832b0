/*
 * Tenant returned to callers: company, domain, expiry, package id and 1/0 status.
 */
package top.caldevio.app.biz.sysapi.bean.vo.tenant;

import java.util.Date;

import lombok.Data;

/**
 * 租户视图
 */
@Data
public class SysTenantVo {
    private Long id;
    private String companyName;
    private String domain;
    private Date expireTime;
    private Long packageId;
    private Integer status;
}
