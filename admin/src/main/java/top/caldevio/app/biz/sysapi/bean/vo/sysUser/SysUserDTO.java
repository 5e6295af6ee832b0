/*
 * User detail returned to callers, exposing userId and leaving out password, tenant and status.
 */
package top.caldevio.app.biz.sysapi.bean.vo.sysUser;

import lombok.Data;

/**
 * 用户详情
 */
@Data
public class SysUserDTO {
    private Long userId;
    private Long deptId;
    private String username;
    private String name;
    private String phone;
    private String userType;
    private String email;
}
