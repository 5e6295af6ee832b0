package top.caldevio.app.biz.sysbiz.service.impl;

import cn.hutool.core.util.StrUtil;

import com.alibaba.cola.dto.PageResponse;
import com.baomidou.mybatisplus.extension.conditions.query.LambdaQueryChainWrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

import top.caldevio.app.biz.sysapi.bean.model.auth.SysPost;
import top.caldevio.app.biz.sysapi.bean.params.sysPost.SysPostListParam;
import top.caldevio.app.biz.sysapi.bean.params.sysPost.SysPostParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysPost.SysPostVo;
import top.caldevio.app.biz.sysbiz.mapper.SysPostMapper;
import top.caldevio.app.biz.sysbiz.service.SysPostServ;
import top.caldevio.common.core.util.MapstructUtils;
import top.caldevio.common.mybatis.util.QueryUtil;

@Service
public class SysPostServImpl extends ServiceImpl<SysPostMapper, SysPost> implements SysPostServ {

    @Override
    public PageResponse<SysPostVo> queryPageList(SysPostListParam param) {
        return QueryUtil.getPageResponse(query(param).page(QueryUtil.getPage(param)), SysPostVo.class);
    }

    @Override
    public List<SysPostVo> queryList(SysPostListParam param) {
        return MapstructUtils.convert(query(param).list(), SysPostVo.class);
    }

    private LambdaQueryChainWrapper<SysPost> query(SysPostListParam param) {
        return lambdaQuery().eq(param.getDeptId() != null, SysPost::getDeptId, param.getDeptId())
                .like(StrUtil.isNotBlank(param.getPostCode()), SysPost::getPostCode, param.getPostCode())
                .like(StrUtil.isNotBlank(param.getPostName()), SysPost::getPostName, param.getPostName())
                .eq(param.getStatus() != null, SysPost::getStatus, param.getStatus())
                .orderByAsc(SysPost::getPostSort);
    }

    @Override
    public SysPostVo queryById(Long id) {
        return MapstructUtils.convert(getById(id), SysPostVo.class);
    }

    @Override
    public List<SysPostVo> selectPostByIds(List<Long> ids) {
        return MapstructUtils.convert(listByIds(ids), SysPostVo.class);
    }

    @Override
    public boolean checkPostNameUnique(SysPostParam param) {
        return !lambdaQuery().eq(SysPost::getPostName, param.getPostName()).eq(SysPost::getDeptId, param.getDeptId())
                .ne(param.getId() != null, SysPost::getId, param.getId()).exists();
    }

    @Override
    public boolean checkPostCodeUnique(SysPostParam param) {
        return !lambdaQuery().eq(SysPost::getPostCode, param.getPostCode())
                .ne(param.getId() != null, SysPost::getId, param.getId()).exists();
    }

    @Override
    public long countUserPostById(Long postId) {
        return baseMapper.countUserPostById(postId);
    }

    @Override
    public boolean insertByParam(SysPostParam param) {
        return save(MapstructUtils.convert(param, SysPost.class));
    }

    @Override
    public boolean updateByParam(SysPostParam param) {
        return updateById(MapstructUtils.convert(param, SysPost.class));
    }

    @Override
    public boolean delByIds(List<Long> ids) {
        return removeByIds(ids);
    }
}
