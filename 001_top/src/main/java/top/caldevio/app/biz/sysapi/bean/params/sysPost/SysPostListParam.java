package top.caldevio.app.biz.sysapi.bean.params.sysPost;

import com.alibaba.cola.dto.PageQuery;

import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * 岗位查询条件
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class SysPostListParam extends PageQuery {
    private Long deptId;
    private String postCode;
    private String postName;
    private Integer status;
}
