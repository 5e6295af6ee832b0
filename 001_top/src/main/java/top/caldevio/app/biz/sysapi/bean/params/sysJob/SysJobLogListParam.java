package top.caldevio.app.biz.sysapi.bean.params.sysJob;

import com.alibaba.cola.dto.PageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 定时任务日志查询条件
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysJobLogListParam extends PageQuery {
    private String jobName;
    private Integer status;
}
