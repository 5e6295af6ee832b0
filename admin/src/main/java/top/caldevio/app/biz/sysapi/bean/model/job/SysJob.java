/*
 * Scheduled task definition: invokeTarget names the bean method to call, cronExpression its
 * schedule, and status switches it on or off.
 */
package top.caldevio.app.biz.sysapi.bean.model.job;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 定时任务
 */
@Getter
@Setter
public class SysJob extends BaseModel {
    private String jobName;
    /** 调用目标：Bean 名.方法名 */
    private String invokeTarget;
    private String cronExpression;
    /** 状态 1 正常 0 暂停 */
    private Integer status;
    private String remark;
}
