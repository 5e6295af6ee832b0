/*
 * Exposes district records through the generic MyBatis-Plus ServiceImpl over DistrictsMapper and
 * adds no methods of its own. @Service registers it as a Spring bean.
 */
package top.caldevio.app.biz.sysbiz.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

import top.caldevio.app.biz.sysapi.bean.model.districts.Districts;
import top.caldevio.app.biz.sysbiz.mapper.DistrictsMapper;
import top.caldevio.app.biz.sysbiz.service.DistrictsServ;

@Service
public class DistrictsServImpl extends ServiceImpl<DistrictsMapper, Districts> implements DistrictsServ {
}
