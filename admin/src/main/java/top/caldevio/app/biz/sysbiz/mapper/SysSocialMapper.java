/*
 * MyBatis mapper for SysSocial that declares no statements; all of them come from BinBaseMapper.
 */
package top.caldevio.app.biz.sysbiz.mapper;

import org.apache.ibatis.annotations.Mapper;

import top.caldevio.app.biz.sysapi.bean.model.social.SysSocial;
import top.caldevio.common.mybatis.mapper.BinBaseMapper;

@Mapper
public interface SysSocialMapper extends BinBaseMapper<SysSocial> {
}
