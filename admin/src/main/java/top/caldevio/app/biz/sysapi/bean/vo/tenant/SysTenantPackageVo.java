/*
 * Package list view: id, name and status, without menuIds.
 */
package top.caldevio.app.biz.sysapi.bean.vo.tenant;

import lombok.Data;

/**
 * 租户套餐视图
 */
@Data
public class SysTenantPackageVo {
    private Long id;
    private String packageName;
    private Integer status;
}
