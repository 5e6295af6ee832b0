/*
 * Create or update input for a package; menuIds is an unvalidated comma-separated string.
 */
package top.caldevio.app.biz.sysapi.bean.params.tenant;

import lombok.Data;

/**
 * 租户套餐新增、修改参数
 */
@Data
public class SysTenantPackageParam {
    private Long id;
    private String packageName;
    private String menuIds;
    private Integer status;
}
