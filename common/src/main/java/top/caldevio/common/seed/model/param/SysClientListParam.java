/*
 * Paged filter input for authorization client queries by client id, key and status.
 */
package top.caldevio.common.seed.model.param;

import com.alibaba.cola.dto.PageQuery;

import lombok.Data;

/**
 * 客户端查询条件
 */
@Data
public class SysClientListParam extends PageQuery {
    private String clientId;
    private String clientKey;
    private Integer status;
}
