/*
 * Paged filter over job run logs by job name and 1/0 result.
 */
package top.caldevio.app.biz.sysapi.bean.params.sysJob;

import com.alibaba.cola.dto.PageQuery;

import lombok.Data;

/**
 * 定时任务日志查询条件
 */
@Data
public class SysJobLogListParam extends PageQuery {
    private String jobName;
    private Integer status;
}
