package top.caldevio.common.seed.services;

import com.alibaba.cola.dto.PageResponse;
import com.baomidou.mybatisplus.extension.service.IService;

import top.caldevio.common.seed.model.SysClient;
import top.caldevio.common.seed.model.param.SysClientListParam;
import top.caldevio.common.seed.model.param.SysClientParam;
import top.caldevio.common.seed.model.vo.SysClientVo;

/**
 * 授权客户端服务
 */
public interface SysClientServ extends IService<SysClient> {

    /**
     * 按客户端id查询
     */
    SysClientVo queryByClientId(String clientId);

    PageResponse<SysClientVo> queryPageList(SysClientListParam param);

    SysClientVo queryById(Long id);

    /**
     * 客户端key是否未被其他客户端占用
     */
    boolean checkClickKeyUnique(SysClientParam param);

    boolean insertByParam(SysClientParam param);

    boolean updateByParam(SysClientParam param);

    int updateClientStatus(Long id, Integer status);
}
