/*
 * Manages posts through CrudServImpl, adding list filters, lookup of several posts at once,
 * uniqueness checks and a user count from a custom mapper query.
 */
package top.caldevio.app.biz.sysbiz.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.List;

import org.springframework.stereotype.Service;

import top.caldevio.app.biz.sysapi.bean.model.auth.SysPost;
import top.caldevio.app.biz.sysapi.bean.params.sysPost.SysPostListParam;
import top.caldevio.app.biz.sysapi.bean.params.sysPost.SysPostParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysPost.SysPostVo;
import top.caldevio.app.biz.sysbiz.mapper.SysPostMapper;
import top.caldevio.app.biz.sysbiz.service.SysPostServ;
import top.caldevio.common.core.util.MapstructUtils;
import top.caldevio.common.mybatis.service.CrudServImpl;

@Service
public class SysPostServImpl extends CrudServImpl<SysPostMapper, SysPost, SysPostVo, SysPostParam, SysPostListParam> implements SysPostServ {

    @Override
    protected Wrapper<SysPost> buildQuery(SysPostListParam param) {
        // Department and status match exactly when given, and code and name by substring when
        // non-blank; results sort by postSort.
        return Wrappers.<SysPost>lambdaQuery().eq(param.getDeptId() != null, SysPost::getDeptId, param.getDeptId())
                .like(StrUtil.isNotBlank(param.getPostCode()), SysPost::getPostCode, param.getPostCode())
                .like(StrUtil.isNotBlank(param.getPostName()), SysPost::getPostName, param.getPostName())
                .eq(param.getStatus() != null, SysPost::getStatus, param.getStatus())
                .orderByAsc(SysPost::getPostSort);
    }

    @Override
    public List<SysPostVo> selectPostByIds(List<Long> ids) {
        // Ids with no row are missing from the result.
        return MapstructUtils.convert(listByIds(ids), SysPostVo.class);
    }

    @Override
    public boolean checkPostNameUnique(SysPostParam param) {
        // Returns true when unique. Names only need to be unique within one department, so two
        // departments may each have a post with the same name; on update the post's own id is
        // excluded.
        return !lambdaQuery().eq(SysPost::getPostName, param.getPostName()).eq(SysPost::getDeptId, param.getDeptId())
                .ne(param.getId() != null, SysPost::getId, param.getId()).exists();
    }

    @Override
    public boolean checkPostCodeUnique(SysPostParam param) {
        // Unlike names, codes must be unique whatever the department.
        return !lambdaQuery().eq(SysPost::getPostCode, param.getPostCode())
                .ne(param.getId() != null, SysPost::getId, param.getId()).exists();
    }

    @Override
    public long countUserPostById(Long postId) {
        // Delegates to a custom mapper query that counts the users assigned to this post.
        return baseMapper.countUserPostById(postId);
    }
}
