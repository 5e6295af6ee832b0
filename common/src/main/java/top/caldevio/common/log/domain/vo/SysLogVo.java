/*
 * View of one operation log row, filled by converting SysLog entities in SysLogServImpl.queryList.
 */
package top.caldevio.common.log.domain.vo;

import java.util.Date;

import lombok.Data;

/**
 * 操作日志视图
 */
@Data
public class SysLogVo {
    private Long id;
    private String title;
    private Integer businessType;
    private String method;
    private String operName;
    private String operUrl;
    private String operParam;
    private String jsonResult;
    /** 1 正常 0 异常 */
    private Integer status;
    private String errorMsg;
    private Long costTime;
    private Date operTime;
}
