package top.caldevio.app.biz.sysapi.bean.params.tenant;

import com.alibaba.cola.dto.PageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 租户查询条件
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysTenantListParam extends PageQuery {
    private String companyName;
    private Integer status;
}
