/*
 * One login-page tenant option; tenantId is a String here, not a Long.
 */
package top.caldevio.app.admin.domain.vo;

import lombok.Data;

/**
 * 登录页租户
 */
@Data
public class TenantListVo {
    private String tenantId;
    private String companyName;
    private String domain;
}
