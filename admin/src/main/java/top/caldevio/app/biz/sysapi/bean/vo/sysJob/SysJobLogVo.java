/*
 * Job run log returned to callers, mirroring SysJobLog's result flag, messages and times.
 */
package top.caldevio.app.biz.sysapi.bean.vo.sysJob;

import java.util.Date;

import lombok.Data;

/**
 * 定时任务日志视图
 */
@Data
public class SysJobLogVo {
    private Long id;
    private String jobName;
    private String invokeTarget;
    private Integer status;
    private String jobMessage;
    private String exceptionInfo;
    private Date startTime;
    private Date stopTime;
}
