package top.caldevio.common.log.service;

import com.alibaba.cola.dto.PageResponse;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import top.caldevio.common.log.domain.params.SysLoginLogListParam;
import top.caldevio.common.log.domain.vo.SysLoginLogVo;
import top.caldevio.common.log.model.SysLoginLog;

/**
 * 登录日志服务
 */
public interface SysLoginLogServ extends IService<SysLoginLog> {

    PageResponse<SysLoginLogVo> queryPageList(SysLoginLogListParam param);

    List<SysLoginLogVo> queryList(SysLoginLogListParam param);

    SysLoginLogVo queryById(Long id);

    /**
     * log.enable 为 true 时记录一次登录或退出
     */
    void record(String userName, Long tenantId, String clientId, boolean success, String msg);
}
