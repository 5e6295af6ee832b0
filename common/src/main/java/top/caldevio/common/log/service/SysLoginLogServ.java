package top.caldevio.common.log.service;

import top.caldevio.common.log.domain.params.SysLoginLogListParam;
import top.caldevio.common.log.domain.vo.SysLoginLogVo;
import top.caldevio.common.log.model.SysLoginLog;
import top.caldevio.common.mybatis.service.CrudServ;

/**
 * 登录日志服务
 */
public interface SysLoginLogServ extends CrudServ<SysLoginLog, SysLoginLogVo, Void, SysLoginLogListParam> {

    /**
     * log.enable 为 true 时记录一次登录或退出
     */
    void record(String userName, Long tenantId, String clientId, boolean success, String msg);
}
