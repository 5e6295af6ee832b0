/*
 * Department tree node whose children list starts empty, so a leaf holds an empty list rather than
 * null; the Excel annotation keeps that nested list out of exports.
 */
package top.caldevio.app.biz.sysapi.bean.vo.sysDept;

import cn.idev.excel.annotation.ExcelIgnore;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

import top.caldevio.common.seed.base.DataObjectUtil;

/**
 * 部门视图（树节点）
 */
@Data
public class SysDeptDTO implements DataObjectUtil.TreeNode<SysDeptDTO> {
    private Long id;
    private Long parentId;
    private String name;
    private Integer orderNum;
    private Integer status;
    @ExcelIgnore
    private List<SysDeptDTO> children = new ArrayList<>();
}
