package top.caldevio.common.log.domain.params;

import com.alibaba.cola.dto.PageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 操作日志查询条件
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysLogListParam extends PageQuery {
    private String title;
    private Integer businessType;
    private String operName;
    private Integer status;
}
