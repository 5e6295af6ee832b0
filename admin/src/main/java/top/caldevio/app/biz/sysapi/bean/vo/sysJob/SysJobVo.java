/*
 * Scheduled job returned to callers, with cron, invoke target, status and creation time.
 */
package top.caldevio.app.biz.sysapi.bean.vo.sysJob;

import java.util.Date;

import lombok.Data;

/**
 * 定时任务视图
 */
@Data
public class SysJobVo {
    private Long id;
    private String jobName;
    private String invokeTarget;
    private String cronExpression;
    private Integer status;
    private String remark;
    private Date createTime;
}
