/*
 * Menu bundle for tenants; menuIds is the comma-separated string SysTenantMapper matches with
 * FIND_IN_SET.
 */
package top.caldevio.app.biz.sysapi.bean.model.tenant;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 租户套餐
 */
@Getter
@Setter
public class SysTenantPackage extends BaseModel {
    private String packageName;

    /** 菜单 id，逗号分隔 */
    private String menuIds;

    /** 状态 1 正常 0 停用 */
    private Integer status;
}
