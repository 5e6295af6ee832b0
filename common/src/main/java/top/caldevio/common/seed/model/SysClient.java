/*
 * Authorization client definition; a client's grant types are stored as one comma-separated
 * string, which SysClientVo splits into a list.
 */
package top.caldevio.common.seed.model;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 授权客户端
 */
@Getter
@Setter
public class SysClient extends BaseModel {
    private String clientId;
    private String clientKey;
    private String clientSecret;

    /** 授权类型，逗号分隔 */
    private String grantType;
    private String deviceType;

    /** token 活跃超时时间（秒） */
    private Long activeTimeout;

    /** token 固定超时时间（秒） */
    private Long timeout;

    /** 状态 1 正常 0 停用 */
    private Integer status;
}
