/*
 * Per-tenant notice with title, type, content and status; SysNoticeParam and SysNoticeVo carry the
 * same fields.
 */
package top.caldevio.app.biz.sysapi.bean.model.notice;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 通知公告
 */
@Getter
@Setter
public class SysNotice extends BaseModel {
    private Long tenantId;
    private String noticeTitle;
    private String noticeType;
    private String noticeContent;
    private Integer status;
}
