/*
 * Post row tied to a tenant and a department, with code, name, sort number, remark and a 1/0
 * status flag.
 */
package top.caldevio.app.biz.sysapi.bean.model.auth;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 岗位
 */
@Getter
@Setter
public class SysPost extends BaseModel {
    private Long tenantId;
    private Long deptId;
    private String postCode;
    private String postName;
    private Integer postSort;
    /** 状态 1 正常 0 停用 */
    private Integer status;
    private String remark;
}
