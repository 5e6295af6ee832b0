/*
 * Update input for a user's name, email and phone, by id.
 */
package top.caldevio.app.biz.sysapi.bean.params.sysUser;

import lombok.Data;

/**
 * 用户修改参数
 */
@Data
public class SysUserParam {
    private Long id;
    private String name;
    private String email;
    private String phone;
}
