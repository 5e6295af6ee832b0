/*
 * Mapper for authorization client rows, with only the inherited CRUD methods.
 */
package top.caldevio.common.seed.mapper;

import org.apache.ibatis.annotations.Mapper;

import top.caldevio.common.mybatis.mapper.BinBaseMapper;
import top.caldevio.common.seed.model.SysClient;

@Mapper
public interface SysClientMapper extends BinBaseMapper<SysClient> {
}
