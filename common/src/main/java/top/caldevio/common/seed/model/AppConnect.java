package top.caldevio.common.seed.model;

import com.baomidou.mybatisplus.annotation.TableName;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 第三方应用关联
 */
@Getter
@Setter
@TableName("app_connect")
public class AppConnect extends BaseModel {

    /** 用户id */
    private Long userId;

    /** 应用id */
    private String appId;

    /** 第三方用户id（openid） */
    private String bizUserId;

    /** 第三方 unionid */
    private String bizUnionId;

    /** 会话密钥 */
    private String sessionKey;
}
