/*
 * Per-tenant dictionary category; SysTenantMapper.insertMissingDictTypes skips a tenant that
 * already has the same dictType.
 */
package top.caldevio.app.biz.sysapi.bean.model.dict;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 字典类型
 */
@Getter
@Setter
public class SysDictType extends BaseModel {
    private Long tenantId;
    private String dictName;
    private String dictType;
    private Integer status;
    private String remark;
}
