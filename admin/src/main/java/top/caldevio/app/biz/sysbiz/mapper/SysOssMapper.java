/*
 * MyBatis mapper for SysOss that declares no statements; all of them come from BinBaseMapper.
 */
package top.caldevio.app.biz.sysbiz.mapper;

import org.apache.ibatis.annotations.Mapper;

import top.caldevio.app.biz.sysapi.bean.model.oss.SysOss;
import top.caldevio.common.mybatis.mapper.BinBaseMapper;

@Mapper
public interface SysOssMapper extends BinBaseMapper<SysOss> {
}
