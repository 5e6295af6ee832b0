/*
 * User row in a tenant and department holding login name, display name, contacts, password and 1/0
 * status; SysTenantMapper.insertAdminUser writes these columns directly.
 */
package top.caldevio.app.biz.sysapi.bean.model.auth;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 用户
 */
@Getter
@Setter
public class SysUser extends BaseModel {
    private Long tenantId;
    private Long deptId;
    private String username;
    private String name;
    private String userType;
    private String email;
    private String phone;
    private String password;

    /** 状态 1 正常 0 停用 */
    private Integer status;
}
