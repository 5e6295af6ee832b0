/*
 * Notice returned to callers: id, title, type, content and status, without tenantId.
 */
package top.caldevio.app.biz.sysapi.bean.vo.notice;

import lombok.Data;

/**
 * 通知公告视图
 */
@Data
public class SysNoticeVo {
    private Long id;
    private String noticeTitle;
    private String noticeType;
    private String noticeContent;
    private Integer status;
}
