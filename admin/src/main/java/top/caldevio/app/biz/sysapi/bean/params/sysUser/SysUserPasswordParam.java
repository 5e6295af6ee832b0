/*
 * Password change input; validation rejects only a blank old or new value and sets no length rule.
 */
package top.caldevio.app.biz.sysapi.bean.params.sysUser;

import jakarta.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 修改密码参数
 */
@Data
public class SysUserPasswordParam {
    @NotBlank(message = "旧密码不能为空")
    private String oldPassword;

    @NotBlank(message = "新密码不能为空")
    private String newPassword;
}
