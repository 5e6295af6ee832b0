package top.caldevio.app.biz.sysapi.bean.vo.login;

import java.util.Set;

import lombok.Data;

/**
 * 登录用户信息
 */
@Data
public class UserInfoDTO {
    private Long userId;
    private Long tenantId;
    private Long deptId;
    private String username;
    private String nickName;
    private Set<String> roles;
    private Set<String> permissions;
}
