/*
 * Generic CRUD contract built around parameter objects: listing by filter L, lookup by id
 * returning view V, and insert or update from P, on top of IService.
 */
package top.caldevio.common.mybatis.service;

import com.alibaba.cola.dto.PageResponse;
import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

/**
 * 按参数对象增删改查的服务：T 实体，V 视图，P 新增修改参数，L 查询条件
 */
public interface CrudServ<T, V, P, L> extends IService<T> {

    PageResponse<V> queryPageList(L param);

    List<V> queryList(L param);

    V queryById(Long id);

    boolean insertByParam(P param);

    boolean updateByParam(P param);

    boolean delByIds(List<Long> ids);
}
