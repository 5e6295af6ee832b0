/*
 * Create or update input for a tenant, plus tenantCode, username and password; no field carries a
 * validation annotation.
 */
package top.caldevio.app.biz.sysapi.bean.params.tenant;

import java.util.Date;

import lombok.Data;

/**
 * 租户新增、修改参数
 */
@Data
public class SysTenantParam {
    private Long id;
    private String tenantCode;
    private String companyName;
    private String domain;
    private Date expireTime;
    private Long packageId;
    private Integer status;
    private String username;
    private String password;
}
