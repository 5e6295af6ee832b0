/*
 * MyBatis mapper for SysLog rows, with the inherited generic CRUD methods and no custom SQL.
 */
package top.caldevio.common.log.mapper;

import org.apache.ibatis.annotations.Mapper;

import top.caldevio.common.log.model.SysLog;
import top.caldevio.common.mybatis.mapper.BinBaseMapper;

@Mapper
public interface SysLogMapper extends BinBaseMapper<SysLog> {
}
