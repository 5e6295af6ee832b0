package top.caldevio.app.biz.sysbiz.service;

import com.alibaba.cola.dto.PageResponse;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import top.caldevio.app.biz.sysapi.bean.model.auth.SysPost;
import top.caldevio.app.biz.sysapi.bean.params.sysPost.SysPostListParam;
import top.caldevio.app.biz.sysapi.bean.params.sysPost.SysPostParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysPost.SysPostVo;

/**
 * 岗位服务
 */
public interface SysPostServ extends IService<SysPost> {

    PageResponse<SysPostVo> queryPageList(SysPostListParam param);

    List<SysPostVo> queryList(SysPostListParam param);

    SysPostVo queryById(Long id);

    List<SysPostVo> selectPostByIds(List<Long> ids);

    boolean checkPostNameUnique(SysPostParam param);

    boolean checkPostCodeUnique(SysPostParam param);

    /**
     * 使用该岗位的用户数
     */
    long countUserPostById(Long postId);

    boolean insertByParam(SysPostParam param);

    boolean updateByParam(SysPostParam param);

    boolean delByIds(List<Long> ids);
}
