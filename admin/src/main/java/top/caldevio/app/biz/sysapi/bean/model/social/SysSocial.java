/*
 * Link from a local user in a tenant to a third-party account, recording its source, authId,
 * openId and the account's user and nick names.
 */
package top.caldevio.app.biz.sysapi.bean.model.social;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 第三方账号绑定
 */
@Getter
@Setter
public class SysSocial extends BaseModel {
    private Long userId;
    private Long tenantId;
    private String authId;
    private String source;
    private String openId;
    private String userName;
    private String nickName;
}
