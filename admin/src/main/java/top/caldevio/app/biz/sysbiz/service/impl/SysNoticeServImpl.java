/*
 * Lists and edits notices through CrudServImpl; the only custom code is the list filter.
 */
package top.caldevio.app.biz.sysbiz.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import org.springframework.stereotype.Service;

import top.caldevio.app.biz.sysapi.bean.model.notice.SysNotice;
import top.caldevio.app.biz.sysapi.bean.params.notice.SysNoticeListParam;
import top.caldevio.app.biz.sysapi.bean.params.notice.SysNoticeParam;
import top.caldevio.app.biz.sysapi.bean.vo.notice.SysNoticeVo;
import top.caldevio.app.biz.sysbiz.mapper.SysNoticeMapper;
import top.caldevio.app.biz.sysbiz.service.SysNoticeServ;
import top.caldevio.common.mybatis.service.CrudServImpl;

@Service
public class SysNoticeServImpl extends CrudServImpl<SysNoticeMapper, SysNotice, SysNoticeVo, SysNoticeParam, SysNoticeListParam>
        implements SysNoticeServ {

    @Override
    protected Wrapper<SysNotice> buildQuery(SysNoticeListParam param) {
        // The title filters by substring and the type by exact match, each only when non-blank;
        // newest notices come first by id.
        return Wrappers.<SysNotice>lambdaQuery()
                .like(StrUtil.isNotBlank(param.getNoticeTitle()), SysNotice::getNoticeTitle, param.getNoticeTitle())
                .eq(StrUtil.isNotBlank(param.getNoticeType()), SysNotice::getNoticeType, param.getNoticeType())
                .orderByDesc(SysNotice::getId);
    }
}
