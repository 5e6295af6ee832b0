/*
 * MyBatis mapper for SysLoginLog rows, with the inherited generic CRUD methods and no custom SQL.
 */
package top.caldevio.common.log.mapper;

import org.apache.ibatis.annotations.Mapper;

import top.caldevio.common.log.model.SysLoginLog;
import top.caldevio.common.mybatis.mapper.BinBaseMapper;

@Mapper
public interface SysLoginLogMapper extends BinBaseMapper<SysLoginLog> {
}
