/*
 * Declares the post service: CRUD over posts, lookup of several posts at once, name and code
 * uniqueness checks, and a count of users assigned to a post.
 */
package top.caldevio.app.biz.sysbiz.service;

import java.util.List;

import top.caldevio.app.biz.sysapi.bean.model.auth.SysPost;
import top.caldevio.app.biz.sysapi.bean.params.sysPost.SysPostListParam;
import top.caldevio.app.biz.sysapi.bean.params.sysPost.SysPostParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysPost.SysPostVo;
import top.caldevio.common.mybatis.service.CrudServ;

/**
 * 岗位服务
 */
public interface SysPostServ extends CrudServ<SysPost, SysPostVo, SysPostParam, SysPostListParam> {

    List<SysPostVo> selectPostByIds(List<Long> ids);

    /**
     * Both unique checks return true when no conflicting row exists, and a param that has an id
     * leaves that row out of the check.
     */
    boolean checkPostNameUnique(SysPostParam param);

    boolean checkPostCodeUnique(SysPostParam param);

    long countUserPostById(Long postId);
}
