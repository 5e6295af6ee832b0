/*
 * Paged department filter by name and status, extending COLA PageQuery.
 */
package top.caldevio.app.biz.sysapi.bean.params.sysDept;

import com.alibaba.cola.dto.PageQuery;

import lombok.Data;

/**
 * 部门查询条件
 */
@Data
public class SysDeptListParam extends PageQuery {
    private String name;
    private Integer status;
}
