package top.caldevio.app.biz.sysbiz.service;

import top.caldevio.app.biz.sysapi.bean.model.notice.SysNotice;
import top.caldevio.app.biz.sysapi.bean.params.notice.SysNoticeListParam;
import top.caldevio.app.biz.sysapi.bean.params.notice.SysNoticeParam;
import top.caldevio.app.biz.sysapi.bean.vo.notice.SysNoticeVo;
import top.caldevio.common.mybatis.service.CrudServ;

/**
 * 通知公告服务
 */
public interface SysNoticeServ extends CrudServ<SysNotice, SysNoticeVo, SysNoticeParam, SysNoticeListParam> {
}
