package top.caldevio.app.biz.sysbiz.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

import top.caldevio.app.biz.sysapi.bean.model.tenant.SysTenant;
import top.caldevio.app.biz.sysapi.bean.params.tenant.SysTenantListParam;
import top.caldevio.app.biz.sysapi.bean.vo.tenant.SysTenantVo;
import top.caldevio.app.biz.sysbiz.mapper.SysTenantMapper;
import top.caldevio.app.biz.sysbiz.service.SysTenantServ;
import top.caldevio.common.core.util.MapstructUtils;

@Service
public class SysTenantServImpl extends ServiceImpl<SysTenantMapper, SysTenant> implements SysTenantServ {

    @Override
    public List<SysTenantVo> queryList(SysTenantListParam param) {
        List<SysTenant> list = lambdaQuery()
                .like(StrUtil.isNotBlank(param.getCompanyName()), SysTenant::getCompanyName, param.getCompanyName())
                .eq(param.getStatus() != null, SysTenant::getStatus, param.getStatus())
                .orderByAsc(SysTenant::getId).list();
        return MapstructUtils.convert(list, SysTenantVo.class);
    }
}
