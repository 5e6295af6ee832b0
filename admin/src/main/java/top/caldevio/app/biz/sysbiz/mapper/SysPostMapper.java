/*
 * Post mapper with one raw count of sys_user_post links per post, which returns 0 when no user
 * holds the post.
 */
package top.caldevio.app.biz.sysbiz.mapper;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

import top.caldevio.app.biz.sysapi.bean.model.auth.SysPost;
import top.caldevio.common.mybatis.mapper.BinBaseMapper;

@Mapper
public interface SysPostMapper extends BinBaseMapper<SysPost> {

    @Select("SELECT COUNT(*) FROM sys_user_post WHERE post_id = #{postId}")
    long countUserPostById(Long postId);
}
