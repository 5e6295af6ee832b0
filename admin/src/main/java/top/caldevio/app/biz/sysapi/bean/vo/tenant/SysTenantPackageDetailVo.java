/*
 * Package view extended with the comma-separated menuIds string.
 */
package top.caldevio.app.biz.sysapi.bean.vo.tenant;

import lombok.Data;

/**
 * 租户套餐详情
 */
@Data
public class SysTenantPackageDetailVo extends SysTenantPackageVo {
    private String menuIds;
}
