/*
 * Authorization client service: generic CRUD over SysClient, plus lookup by client id, a key
 * uniqueness check on create or edit input, and a status update by id.
 */
package top.caldevio.common.seed.services;

import top.caldevio.common.mybatis.service.CrudServ;
import top.caldevio.common.seed.model.SysClient;
import top.caldevio.common.seed.model.param.SysClientListParam;
import top.caldevio.common.seed.model.param.SysClientParam;
import top.caldevio.common.seed.model.vo.SysClientVo;

/**
 * 授权客户端服务
 */
public interface SysClientServ extends CrudServ<SysClient, SysClientVo, SysClientParam, SysClientListParam> {

    SysClientVo queryByClientId(String clientId);

    boolean checkClientKeyUnique(SysClientParam param);

    int updateClientStatus(Long id, Integer status);
}
