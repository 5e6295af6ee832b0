/*
 * Signed-in user's identity with role keys and permission strings, the Set shapes SysMenuMapper's
 * role and perms queries return.
 */
package top.caldevio.app.biz.sysapi.bean.vo.login;

import java.util.Set;

import lombok.Data;

/**
 * 登录用户信息
 */
@Data
public class UserInfoDTO {
    private Long id;
    private Long tenantId;
    private Long deptId;
    private String username;
    private String name;
    private Set<String> roles;
    private Set<String> permissions;
}
