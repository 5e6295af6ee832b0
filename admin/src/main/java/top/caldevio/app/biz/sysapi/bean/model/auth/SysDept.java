/*
 * Department row with tenant, parent link, name, sort number and a 1/0 status; as a TransPojo it
 * is the lookup target SysPostVo uses to fill deptName.
 */
package top.caldevio.app.biz.sysapi.bean.model.auth;

import lombok.Getter;
import lombok.Setter;

import org.dromara.core.trans.vo.TransPojo;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 部门
 */
@Getter
@Setter
public class SysDept extends BaseModel implements TransPojo {
    private Long tenantId;
    private Long parentId;
    private String name;
    private Integer orderNum;
    /** 状态 1 正常 0 停用 */
    private Integer status;
}
