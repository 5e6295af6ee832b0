/*
 * Division tree row with no tenant column: parentId links upward and deep gives the level.
 */
package top.caldevio.app.biz.sysapi.bean.model.districts;

import lombok.Getter;
import lombok.Setter;

import top.caldevio.common.mybatis.bean.model.BaseModel;

/**
 * 行政区划
 */
@Getter
@Setter
public class Districts extends BaseModel {
    private Long parentId;
    private String name;
    /** 层级 0 省 1 市 2 区县 */
    private Integer deep;
    /** 1 已删除 */
    private Integer deleted;
}
