/*
 * Logged-in user kept in the token session; roles and permissions feed the Sa-Token checks, and
 * tenantId and deptId drive tenant and data scope filtering.
 */
package top.caldevio.common.satoken.model;

import java.io.Serializable;
import java.util.Set;

import lombok.Data;

/**
 * 登录用户
 */
@Data
public class LoginUser implements Serializable {
    private Long id;
    private String name;
    private String username;
    private Long tenantId;
    private Long deptId;
    private Set<String> roles;
    private Set<String> permissions;
}
