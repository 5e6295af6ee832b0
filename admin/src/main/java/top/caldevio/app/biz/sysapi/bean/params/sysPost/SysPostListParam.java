/*
 * Paged post filter by department, code, name and status, taking its paging fields from COLA's
 * PageQuery.
 */
package top.caldevio.app.biz.sysapi.bean.params.sysPost;

import com.alibaba.cola.dto.PageQuery;

import lombok.Data;

/**
 * 岗位查询条件
 */
@Data
public class SysPostListParam extends PageQuery {
    private Long deptId;
    private String postCode;
    private String postName;
    private Integer status;
}
