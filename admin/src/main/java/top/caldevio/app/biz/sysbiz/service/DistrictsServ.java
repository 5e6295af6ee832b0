package top.caldevio.app.biz.sysbiz.service;

import com.baomidou.mybatisplus.extension.service.IService;

import top.caldevio.app.biz.sysapi.bean.model.districts.Districts;

/**
 * 行政区划服务
 */
public interface DistrictsServ extends IService<Districts> {
}
