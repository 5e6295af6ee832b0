package top.caldevio.app.biz.sysapi.bean.model.auth;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 用户
 */
@Getter
@Setter
@TableName("sys_user")
public class SysUser extends BaseModel {

    /** 租户id */
    private Long tenantId;

    /** 部门id */
    private Long deptId;

    /** 用户账号 */
    private String username;

    /** 用户昵称 */
    private String name;

    /** 用户类型 */
    private String userType;

    /** 邮箱 */
    private String email;

    /** 手机号码 */
    private String phone;

    /** 密码（BCrypt） */
    private String password;

    /** 状态 1 正常 0 停用 */
    private Integer status;
}
