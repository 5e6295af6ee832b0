/*
 * Per-tenant key/value setting; SysTenantMapper.insertMissingConfigs copies rows between tenants
 * matched on configKey alone.
 */
package top.caldevio.app.biz.sysapi.bean.model.config;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 参数配置
 */
@Getter
@Setter
public class SysConfig extends BaseModel {
    private Long tenantId;
    private String configName;

    /** 参数键名 */
    private String configKey;

    /** 参数键值 */
    private String configValue;
}
