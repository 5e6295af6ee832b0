/*
 * Tenant row with company name, domain, expiry time, a packageId pointing at SysTenantPackage and
 * a 1/0 status flag.
 */
package top.caldevio.app.biz.sysapi.bean.model.tenant;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 租户
 */
@Getter
@Setter
public class SysTenant extends BaseModel {
    private String companyName;
    private String domain;
    private Date expireTime;
    private Long packageId;

    /** 状态 1 正常 0 停用 */
    private Integer status;
}
