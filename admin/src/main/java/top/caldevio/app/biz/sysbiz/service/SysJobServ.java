package top.caldevio.app.biz.sysbiz.service;

import top.caldevio.app.biz.sysapi.bean.model.job.SysJob;
import top.caldevio.app.biz.sysapi.bean.params.sysJob.SysJobListParam;
import top.caldevio.app.biz.sysapi.bean.params.sysJob.SysJobParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysJob.SysJobVo;
import top.caldevio.common.mybatis.service.CrudServ;

/**
 * 定时任务服务：保存或删除后立即按 cron 重新调度
 */
public interface SysJobServ extends CrudServ<SysJob, SysJobVo, SysJobParam, SysJobListParam> {
}
