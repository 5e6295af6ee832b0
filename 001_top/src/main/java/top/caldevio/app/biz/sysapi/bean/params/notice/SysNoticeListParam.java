package top.caldevio.app.biz.sysapi.bean.params.notice;

import com.alibaba.cola.dto.PageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 通知公告查询条件
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysNoticeListParam extends PageQuery {
    private String noticeTitle;
    private String noticeType;
}
