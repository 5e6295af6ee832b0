package top.caldevio.app.biz.sysbiz.service;

import top.caldevio.app.biz.sysapi.bean.model.job.SysJobLog;
import top.caldevio.app.biz.sysapi.bean.params.sysJob.SysJobLogListParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysJob.SysJobLogVo;
import top.caldevio.common.mybatis.service.CrudServ;

/**
 * 定时任务日志服务
 */
public interface SysJobLogServ extends CrudServ<SysJobLog, SysJobLogVo, Void, SysJobLogListParam> {
}
