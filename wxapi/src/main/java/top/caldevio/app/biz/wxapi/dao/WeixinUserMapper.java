/*
 * MyBatis mapper giving WeixinUser the operations inherited from BinBaseMapper, plus one lookup by
 * business user id.
 */
package top.caldevio.app.biz.wxapi.dao;

import org.apache.ibatis.annotations.Mapper;

import top.caldevio.app.biz.wxapi.bean.model.weixin.WeixinUser;
import top.caldevio.common.mybatis.mapper.BinBaseMapper;

@Mapper
public interface WeixinUserMapper extends BinBaseMapper<WeixinUser> {

    WeixinUser getUserByBizUserId(String bizUserId);

}
