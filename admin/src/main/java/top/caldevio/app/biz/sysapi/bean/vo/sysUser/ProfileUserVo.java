/*
 * Profile view with the department name added; it uses nickName and phonenumber like
 * SysUserProfileParam, not SysUser's names.
 */
package top.caldevio.app.biz.sysapi.bean.vo.sysUser;

import lombok.Data;

/**
 * 个人信息
 */
@Data
public class ProfileUserVo {
    private Long userId;
    private Long deptId;
    private Long tenantId;
    private String userName;
    private String nickName;
    private String phonenumber;
    private String userType;
    private String email;
    private String deptName;
}
