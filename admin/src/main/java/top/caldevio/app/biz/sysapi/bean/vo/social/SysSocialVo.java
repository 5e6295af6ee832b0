/*
 * Third-party binding returned to callers, adding its createTime and leaving out the tenantId the
 * entity stores.
 */
package top.caldevio.app.biz.sysapi.bean.vo.social;

import java.util.Date;

import lombok.Data;

/**
 * 第三方账号绑定视图
 */
@Data
public class SysSocialVo {
    private Long id;
    private Long userId;
    private String authId;
    private String source;
    private String openId;
    private String userName;
    private String nickName;
    private Date createTime;
}
