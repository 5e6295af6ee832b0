/*
 * Paged notice filter by title and type, on top of COLA's PageQuery.
 */
package top.caldevio.app.biz.sysapi.bean.params.notice;

import com.alibaba.cola.dto.PageQuery;

import lombok.Data;

/**
 * 通知公告查询条件
 */
@Data
public class SysNoticeListParam extends PageQuery {
    private String noticeTitle;
    private String noticeType;
}
