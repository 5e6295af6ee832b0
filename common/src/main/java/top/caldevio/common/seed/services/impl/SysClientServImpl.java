package top.caldevio.common.seed.services.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

import top.caldevio.common.core.util.MapstructUtils;
import top.caldevio.common.seed.mapper.SysClientMapper;
import top.caldevio.common.seed.model.SysClient;
import top.caldevio.common.seed.model.vo.SysClientVo;
import top.caldevio.common.seed.services.SysClientServ;

@Service
public class SysClientServImpl extends ServiceImpl<SysClientMapper, SysClient> implements SysClientServ {

    @Override
    public SysClientVo queryByClientId(String clientId) {
        return MapstructUtils.convert(lambdaQuery().eq(SysClient::getClientId, clientId).one(), SysClientVo.class);
    }
}
