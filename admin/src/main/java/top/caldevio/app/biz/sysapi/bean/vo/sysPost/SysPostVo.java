/*
 * Post returned to callers; as a TransPojo it lets Easy-Trans fill deptName, which the post table
 * does not store.
 */
package top.caldevio.app.biz.sysapi.bean.vo.sysPost;

import java.util.Date;

import lombok.Data;

import org.dromara.core.trans.anno.Trans;
import org.dromara.core.trans.constant.TransType;
import org.dromara.core.trans.vo.TransPojo;

import top.caldevio.app.biz.sysapi.bean.model.auth.SysDept;

/**
 * 岗位视图
 */
@Data
public class SysPostVo implements TransPojo {
    private Long id;

    /**
     * SIMPLE translation looks up the SysDept whose id is deptId and copies its name into
     * deptName.
     */
    @Trans(type = TransType.SIMPLE, target = SysDept.class, fields = "name", ref = "deptName")
    private Long deptId;

    private String deptName;
    private String postCode;
    private String postName;
    private Integer postSort;
    private Integer status;
    private String remark;
    private Date createTime;
}
