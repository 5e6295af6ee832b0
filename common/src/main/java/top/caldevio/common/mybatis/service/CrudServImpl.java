/*
 * Implements CrudServ for any entity. Subclasses supply buildQuery; each read maps entities to the
 * view class resolved from the subclass's generic arguments, and each write maps the parameter
 * object to the entity class before saving.
 */
package top.caldevio.common.mybatis.service;

import com.alibaba.cola.dto.PageQuery;
import com.alibaba.cola.dto.PageResponse;
import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import java.util.List;

import org.springframework.core.GenericTypeResolver;

import top.caldevio.common.core.util.MapstructUtils;
import top.caldevio.common.mybatis.mapper.BinBaseMapper;
import top.caldevio.common.mybatis.util.QueryUtil;

/**
 * CrudServ 的通用实现，子类给出查询条件；实体、视图与参数之间经 MapstructUtils 转换
 */
public abstract class CrudServImpl<M extends BinBaseMapper<T>, T, V, P, L extends PageQuery>
        extends ServiceImpl<M, T> implements CrudServ<T, V, P, L> {

    @SuppressWarnings("unchecked")
    private final Class<V> voClass = (Class<V>) GenericTypeResolver.resolveTypeArguments(getClass(), CrudServImpl.class)[2];

    protected abstract Wrapper<T> buildQuery(L param);

    @Override
    public PageResponse<V> queryPageList(L param) {
        return QueryUtil.getPageResponse(page(QueryUtil.getPage(param), buildQuery(param)), voClass);
    }

    @Override
    public List<V> queryList(L param) {
        return MapstructUtils.convert(list(buildQuery(param)), voClass);
    }

    @Override
    public V queryById(Long id) {
        return MapstructUtils.convert(getById(id), voClass);
    }

    @Override
    public boolean insertByParam(P param) {
        return save(MapstructUtils.convert(param, getEntityClass()));
    }

    @Override
    public boolean updateByParam(P param) {
        // The row to update is chosen by the id carried in the converted entity.
        return updateById(MapstructUtils.convert(param, getEntityClass()));
    }

    @Override
    public boolean delByIds(List<Long> ids) {
        // Removes every row whose id is in the list.
        return removeByIds(ids);
    }
}
