package top.caldevio.app.biz.sysbiz.service;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import top.caldevio.app.biz.sysapi.bean.model.tenant.SysTenant;
import top.caldevio.app.biz.sysapi.bean.params.tenant.SysTenantListParam;
import top.caldevio.app.biz.sysapi.bean.vo.tenant.SysTenantVo;

/**
 * 租户服务
 */
public interface SysTenantServ extends IService<SysTenant> {

    List<SysTenantVo> queryList(SysTenantListParam param);
}
