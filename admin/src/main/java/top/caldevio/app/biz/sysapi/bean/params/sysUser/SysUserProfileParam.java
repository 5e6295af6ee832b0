/*
 * Profile edit input: nickName must be non-blank, email must be well formed when present, and
 * phonenumber is unchecked.
 */
package top.caldevio.app.biz.sysapi.bean.params.sysUser;

import jakarta.validation.constraints.Email;
import jakarta.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 个人信息修改参数
 */
@Data
public class SysUserProfileParam {
    @NotBlank(message = "用户昵称不能为空")
    private String nickName;

    @Email(message = "邮箱格式不正确")
    private String email;

    private String phonenumber;
}
