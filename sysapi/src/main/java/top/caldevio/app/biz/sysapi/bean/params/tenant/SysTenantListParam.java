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

    /** 企业名称 */
    private String companyName;

    /** 状态 */
    private Integer status;
}
