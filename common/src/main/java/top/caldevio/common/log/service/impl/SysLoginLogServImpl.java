/*
 * Login log service. record writes one row per login or logout when the log.enable property is
 * true, and the inherited CrudServImpl queries use buildQuery for filtering. record reads the
 * client IP from the current servlet request.
 */
package top.caldevio.common.log.service.impl;

import cn.hutool.core.util.StrUtil;
import cn.hutool.extra.spring.SpringUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.Date;

import org.springframework.stereotype.Service;

import top.caldevio.common.core.util.ServletUtils;
import top.caldevio.common.log.domain.params.SysLoginLogListParam;
import top.caldevio.common.log.domain.vo.SysLoginLogVo;
import top.caldevio.common.log.mapper.SysLoginLogMapper;
import top.caldevio.common.log.model.SysLoginLog;
import top.caldevio.common.log.service.SysLoginLogServ;
import top.caldevio.common.mybatis.service.CrudServImpl;

@Service
public class SysLoginLogServImpl extends CrudServImpl<SysLoginLogMapper, SysLoginLog, SysLoginLogVo, Void, SysLoginLogListParam>
        implements SysLoginLogServ {

    @Override
    public void record(String userName, Long tenantId, String clientId, boolean success, String msg) {
        // A missing property or any value other than true parses as false, so logging is off
        // unless log.enable is set to true.
        if (!Boolean.parseBoolean(SpringUtil.getProperty("log.enable"))) {
            return;
        }
        SysLoginLog log = new SysLoginLog();
        log.setUserName(userName);
        log.setTenantId(tenantId);
        log.setClientId(clientId);
        log.setIpaddr(ServletUtils.getClientIP());
        // Success maps to 1 and failure to 0, matching the status filter in buildQuery.
        log.setStatus(success ? 1 : 0);
        log.setMsg(msg);
        log.setLoginTime(new Date());
        // The row is inserted with a database-generated id; createTime is filled by the insert
        // fill handler.
        save(log);
    }

    @Override
    protected Wrapper<SysLoginLog> buildQuery(SysLoginLogListParam param) {
        // A blank userName, a blank ipaddr and a null status are skipped; both text fields match
        // by substring, and rows come newest id first.
        return Wrappers.<SysLoginLog>lambdaQuery()
                .like(StrUtil.isNotBlank(param.getUserName()), SysLoginLog::getUserName, param.getUserName())
                .like(StrUtil.isNotBlank(param.getIpaddr()), SysLoginLog::getIpaddr, param.getIpaddr())
                .eq(param.getStatus() != null, SysLoginLog::getStatus, param.getStatus())
                .orderByDesc(SysLoginLog::getId);
    }
}
