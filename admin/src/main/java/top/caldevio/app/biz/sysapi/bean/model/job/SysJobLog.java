/*
 * Record of one job run, copying the job's name and invoke target, with a 1/0 result, message,
 * exception text and start and stop times.
 */
package top.caldevio.app.biz.sysapi.bean.model.job;

import java.util.Date;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 定时任务日志
 */
@Getter
@Setter
public class SysJobLog extends BaseModel {
    private String jobName;
    private String invokeTarget;
    /** 1 成功 0 失败 */
    private Integer status;
    private String jobMessage;
    private String exceptionInfo;
    private Date startTime;
    private Date stopTime;
}
