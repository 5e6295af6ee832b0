/*
 * Config service on MyBatis-Plus IService, adding a registration switch lookup that takes a String
 * tenant id.
 */
package top.caldevio.app.biz.sysbiz.service;

import com.baomidou.mybatisplus.extension.service.IService;

import top.caldevio.app.biz.sysapi.bean.model.config.SysConfig;

/**
 * 参数配置服务
 */
public interface SysConfigServ extends IService<SysConfig> {

    boolean selectRegisterEnabled(String tenantId);
}
