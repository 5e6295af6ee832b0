/*
 * Authorization client view; grantType stays as stored text, and getGrantTypeList derives the list
 * from it.
 */
package top.caldevio.common.seed.model.vo;

import cn.hutool.core.util.StrUtil;

import java.util.List;

import lombok.Data;

/**
 * 授权客户端视图
 */
@Data
public class SysClientVo {
    private Long id;
    private String clientId;
    private String clientKey;
    private String clientSecret;
    private String grantType;
    private String deviceType;
    private Long activeTimeout;
    private Long timeout;
    private Integer status;

    /**
     * 授权类型列表
     */
    public List<String> getGrantTypeList() {
        // Parts are trimmed and empty ones dropped; for example, "password, sms," becomes
        // [password, sms].
        return StrUtil.split(grantType, ',', true, true);
    }
}
