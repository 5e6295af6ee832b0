/*
 * Create or update input for a scheduled job; validation requires a non-blank name, invoke target
 * and cron text, with status and remark optional.
 */
package top.caldevio.app.biz.sysapi.bean.params.sysJob;

import jakarta.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 定时任务新增、修改参数
 */
@Data
public class SysJobParam {
    private Long id;

    @NotBlank(message = "任务名称不能为空")
    private String jobName;

    @NotBlank(message = "调用目标不能为空")
    private String invokeTarget;

    @NotBlank(message = "cron 表达式不能为空")
    private String cronExpression;

    private Integer status;
    private String remark;
}
