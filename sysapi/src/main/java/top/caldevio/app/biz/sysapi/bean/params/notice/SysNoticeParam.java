package top.caldevio.app.biz.sysapi.bean.params.notice;

import io.github.linpeilie.annotations.AutoMapper;

import jakarta.validation.constraints.NotBlank;

import lombok.Data;

import top.caldevio.app.biz.sysapi.bean.model.notice.SysNotice;

/**
 * 通知公告新增、修改参数
 */
@Data
@AutoMapper(target = SysNotice.class)
public class SysNoticeParam {
    private Long id;

    @NotBlank(message = "公告标题不能为空")
    private String noticeTitle;

    @NotBlank(message = "公告类型不能为空")
    private String noticeType;

    private String noticeContent;
    private Integer status;
}
