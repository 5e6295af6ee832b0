package top.caldevio.app.biz.sysapi.bean.model.social;

import com.baomidou.mybatisplus.annotation.TableName;

import io.github.linpeilie.annotations.AutoMapper;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.app.biz.sysapi.bean.vo.social.SysSocialVo;
import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 第三方账号绑定
 */
@Getter
@Setter
@TableName("sys_social")
@AutoMapper(target = SysSocialVo.class)
public class SysSocial extends BaseModel {

    /** 用户id */
    private Long userId;

    /** 租户id */
    private Long tenantId;

    /** 平台 + 平台用户id */
    private String authId;

    /** 平台 */
    private String source;

    /** 平台用户id */
    private String openId;

    /** 平台账号 */
    private String userName;

    /** 平台昵称 */
    private String nickName;

    /** 邮箱 */
    private String email;

    /** 头像 */
    private String avatar;

    /** 访问令牌 */
    private String accessToken;

    /** 令牌有效期（秒） */
    private Integer expireIn;
}
