/*
 * Stores cron jobs and keeps an in-memory schedule in step with them. At startup, run passes every
 * job to schedule. Insert, update and delete write the database, then reschedule or cancel. Each
 * firing resolves the invoke target to a Spring bean method by reflection and saves one SysJobLog
 * row. The scheduled map is the only link from a job id to its running future, so any change to a
 * job's timing must go through schedule or cancel.
 */
package top.caldevio.app.biz.sysbiz.service.impl;

import cn.hutool.core.exceptions.ExceptionUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.spring.SpringUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import jakarta.annotation.Resource;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

import org.springframework.boot.ApplicationArguments;
import org.springframework.boot.ApplicationRunner;
import org.springframework.scheduling.concurrent.ConcurrentTaskScheduler;
import org.springframework.scheduling.support.CronExpression;
import org.springframework.scheduling.support.CronTrigger;
import org.springframework.stereotype.Service;

import top.caldevio.app.biz.sysapi.bean.model.job.SysJob;
import top.caldevio.app.biz.sysapi.bean.model.job.SysJobLog;
import top.caldevio.app.biz.sysapi.bean.params.sysJob.SysJobListParam;
import top.caldevio.app.biz.sysapi.bean.params.sysJob.SysJobParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysJob.SysJobVo;
import top.caldevio.app.biz.sysbiz.mapper.SysJobMapper;
import top.caldevio.app.biz.sysbiz.service.SysJobLogServ;
import top.caldevio.app.biz.sysbiz.service.SysJobServ;
import top.caldevio.common.core.exception.PlatformException;
import top.caldevio.common.core.util.MapstructUtils;
import top.caldevio.common.mybatis.service.CrudServImpl;

@Service
public class SysJobServImpl extends CrudServImpl<SysJobMapper, SysJob, SysJobVo, SysJobParam, SysJobListParam>
        implements SysJobServ, ApplicationRunner {
    /**
     * Maps each job id to its current future. It lives only in memory, so run rebuilds it at each
     * start.
     */
    private final Map<Long, ScheduledFuture<?>> scheduled = new ConcurrentHashMap<>();
    @Resource
    private ScheduledExecutorService executor;
    @Resource
    private SysJobLogServ jobLogServ;

    /**
     * 启动时调度所有启用的任务
     */
    @Override
    public void run(ApplicationArguments args) {
        // Passes every job; schedule itself skips any whose status is not 1.
        list().forEach(this::schedule);
    }

    @Override
    protected Wrapper<SysJob> buildQuery(SysJobListParam param) {
        return Wrappers.<SysJob>lambdaQuery()
                .like(StrUtil.isNotBlank(param.getJobName()), SysJob::getJobName, param.getJobName())
                .eq(param.getStatus() != null, SysJob::getStatus, param.getStatus())
                .orderByAsc(SysJob::getId);
    }

    @Override
    public boolean insertByParam(SysJobParam param) {
        return saveAndSchedule(param, true);
    }

    @Override
    public boolean updateByParam(SysJobParam param) {
        return saveAndSchedule(param, false);
    }

    @Override
    public boolean delByIds(List<Long> ids) {
        // Futures are cancelled before the rows are deleted. A run already in progress is allowed
        // to finish.
        ids.forEach(this::cancel);
        return super.delByIds(ids);
    }

    private boolean saveAndSchedule(SysJobParam param, boolean insert) {
        // Validation happens before any write, so a bad cron expression throws and leaves the
        // stored row unchanged.
        if (!CronExpression.isValidExpression(param.getCronExpression())) {
            throw new PlatformException("cron 表达式不正确：" + param.getCronExpression());
        }
        SysJob job = MapstructUtils.convert(param, SysJob.class);
        boolean saved = insert ? save(job) : updateById(job);
        // Reloads the row so scheduling uses the stored status and cron rather than only the
        // fields in the param. This runs whatever save returned.
        schedule(getById(job.getId()));
        return saved;
    }

    private void schedule(SysJob job) {
        // Cancelling first makes rescheduling replace the old future rather than add a second one;
        // a job with a null status or any status other than 1 ends up unscheduled.
        cancel(job.getId());
        if (job.getStatus() != null && job.getStatus() == 1) {
            // Each call wraps the shared executor in a new ConcurrentTaskScheduler. The lambda
            // captures this job object, so later edits take effect only when schedule is called
            // again.
            scheduled.put(job.getId(), new ConcurrentTaskScheduler(executor).schedule(() -> execute(job), new CronTrigger(job.getCronExpression())));
        }
    }

    private void cancel(Long jobId) {
        ScheduledFuture<?> future = scheduled.remove(jobId);
        if (future != null) {
            // Passing false lets an execution already running finish instead of interrupting it.
            future.cancel(false);
        }
    }

    /**
     * 调用 Bean 名.方法名 并记录日志
     */
    private void execute(SysJob job) {
        SysJobLog log = new SysJobLog();
        log.setJobName(job.getJobName());
        log.setInvokeTarget(job.getInvokeTarget());
        log.setStartTime(new Date());
        try {
            // The target has the form bean.method with an optional trailing (), split at the last
            // dot: "demoTask.run()" gives bean demoTask and method run, called with no arguments.
            String target = StrUtil.removeSuffix(job.getInvokeTarget(), "()");
            ReflectUtil.invoke(SpringUtil.getBean(StrUtil.subBefore(target, ".", true)), StrUtil.subAfter(target, ".", true));
            log.setStatus(1);
            log.setJobMessage(job.getJobName() + " 执行成功");
        } catch (RuntimeException e) {
            log.setStatus(0);
            log.setJobMessage(job.getJobName() + " 执行失败");
            log.setExceptionInfo(StrUtil.sub(ExceptionUtil.getRootCauseMessage(e), 0, 2000));
        }
        log.setStopTime(new Date());
        jobLogServ.save(log);
    }
}
