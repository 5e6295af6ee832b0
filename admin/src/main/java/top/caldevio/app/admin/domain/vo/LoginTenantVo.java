/*
 * Login-page payload: a tenancy switch plus the selectable tenants.
 */
package top.caldevio.app.admin.domain.vo;

import java.util.List;

import lombok.Data;

/**
 * 登录页租户列表
 */
@Data
public class LoginTenantVo {
    private Boolean tenantEnabled;
    private List<TenantListVo> tenantVoList;
}
