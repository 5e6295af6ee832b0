/*
 * Lists a user's social-account bindings as view objects and deletes a binding only when it
 * belongs to the logged-in user.
 */
package top.caldevio.app.biz.sysbiz.service.impl;

import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.stereotype.Service;

import top.caldevio.app.biz.sysapi.bean.model.social.SysSocial;
import top.caldevio.app.biz.sysapi.bean.vo.social.SysSocialVo;
import top.caldevio.app.biz.sysbiz.mapper.SysSocialMapper;
import top.caldevio.app.biz.sysbiz.service.SysSocialServ;
import top.caldevio.common.core.util.MapstructUtils;
import top.caldevio.common.satoken.util.SecurityUtils;

@Service
public class SysSocialServImpl extends ServiceImpl<SysSocialMapper, SysSocial> implements SysSocialServ {

    @Override
    public List<SysSocialVo> queryListByUserId(Long userId) {
        return MapstructUtils.convert(lambdaQuery().eq(SysSocial::getUserId, userId).list(), SysSocialVo.class);
    }

    @Override
    public boolean delById(Long id) {
        // The extra user id condition makes a delete of another user's binding match no rows, so
        // it returns false and leaves that binding in place.
        return lambdaUpdate().eq(SysSocial::getId, id).eq(SysSocial::getUserId, SecurityUtils.getCurrentUserId()).remove();
    }
}
