/*
 * Per-tenant dictionary entry grouped by dictType; SysTenantMapper.insertMissingDictData matches
 * entries across tenants on dictType plus dictValue.
 */
package top.caldevio.app.biz.sysapi.bean.model.dict;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 字典数据
 */
@Getter
@Setter
public class SysDictData extends BaseModel {
    private Long tenantId;
    private Integer dictSort;
    private String dictLabel;
    private String dictValue;
    private String dictType;
    private Integer status;
    private String remark;
}
