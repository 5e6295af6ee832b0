/*
 * Link between a local user and an external app account, keyed by app id, user id and union id.
 */
package top.caldevio.common.seed.model;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 第三方应用关联
 */
@Getter
@Setter
public class AppConnect extends BaseModel {
    private Long userId;
    private String appId;
    private String bizUserId;
    private String bizUnionId;
    private String sessionKey;
}
