/*
 * Lists job execution logs through CrudServImpl and has no param type for writes. Its only custom
 * logic is the list filter.
 */
package top.caldevio.app.biz.sysbiz.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import org.springframework.stereotype.Service;

import top.caldevio.app.biz.sysapi.bean.model.job.SysJobLog;
import top.caldevio.app.biz.sysapi.bean.params.sysJob.SysJobLogListParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysJob.SysJobLogVo;
import top.caldevio.app.biz.sysbiz.mapper.SysJobLogMapper;
import top.caldevio.app.biz.sysbiz.service.SysJobLogServ;
import top.caldevio.common.mybatis.service.CrudServImpl;

@Service
public class SysJobLogServImpl extends CrudServImpl<SysJobLogMapper, SysJobLog, SysJobLogVo, Void, SysJobLogListParam>
        implements SysJobLogServ {

    @Override
    protected Wrapper<SysJobLog> buildQuery(SysJobLogListParam param) {
        // The job name filters by substring when non-blank and the status by exact match when
        // given; newest logs come first by id.
        return Wrappers.<SysJobLog>lambdaQuery()
                .like(StrUtil.isNotBlank(param.getJobName()), SysJobLog::getJobName, param.getJobName())
                .eq(param.getStatus() != null, SysJobLog::getStatus, param.getStatus())
                .orderByDesc(SysJobLog::getId);
    }
}
