package top.caldevio.common.seed.services;

import com.baomidou.mybatisplus.extension.service.IService;

import top.caldevio.common.seed.model.SysClient;
import top.caldevio.common.seed.model.vo.SysClientVo;

/**
 * 授权客户端服务
 */
public interface SysClientServ extends IService<SysClient> {

    /**
     * 按客户端id查询
     */
    SysClientVo queryByClientId(String clientId);
}
