/*
 * Create or update input for a notice; Bean Validation rejects a blank title or type, while
 * content and status may be null.
 */
package top.caldevio.app.biz.sysapi.bean.params.notice;

import jakarta.validation.constraints.NotBlank;

import lombok.Data;

/**
 * 通知公告新增、修改参数
 */
@Data
public class SysNoticeParam {
    private Long id;

    @NotBlank(message = "公告标题不能为空")
    private String noticeTitle;

    @NotBlank(message = "公告类型不能为空")
    private String noticeType;

    private String noticeContent;
    private Integer status;
}
