/*
 * Provides CRUD over dictionary data rows through CrudServImpl, with list filtering and a
 * uniqueness check. Every write clears the whole dictionary cache owned by SysDictTypeServImpl,
 * because that service caches complete data lists per tenant and type.
 */
package top.caldevio.app.biz.sysbiz.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import java.util.Collection;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.stereotype.Service;

import top.caldevio.app.biz.sysapi.bean.model.dict.SysDictData;
import top.caldevio.app.biz.sysapi.bean.params.sysDict.SysDictDataListParam;
import top.caldevio.app.biz.sysapi.bean.params.sysDict.SysDictDataParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysDict.SysDictDataVo;
import top.caldevio.app.biz.sysbiz.mapper.SysDictDataMapper;
import top.caldevio.app.biz.sysbiz.service.SysDictDataServ;
import top.caldevio.common.mybatis.service.CrudServImpl;

@Service
public class SysDictDataServImpl extends CrudServImpl<SysDictDataMapper, SysDictData, SysDictDataVo, SysDictDataParam, SysDictDataListParam>
        implements SysDictDataServ {

    /**
     * The type matches exactly and the label by substring, each only when non-blank; rows sort by
     * type, then dictSort.
     */
    @Override
    protected Wrapper<SysDictData> buildQuery(SysDictDataListParam param) {
        return Wrappers.<SysDictData>lambdaQuery()
                .eq(StrUtil.isNotBlank(param.getDictType()), SysDictData::getDictType, param.getDictType())
                .like(StrUtil.isNotBlank(param.getDictLabel()), SysDictData::getDictLabel, param.getDictLabel())
                .orderByAsc(SysDictData::getDictType, SysDictData::getDictSort);
    }

    @Override
    public boolean checkDictDataUnique(SysDictDataParam param) {
        // Returns true when no other row has the same type and value, so one value may appear once
        // in each of two different types; on update the row's own id is excluded.
        return !lambdaQuery().eq(SysDictData::getDictType, param.getDictType()).eq(SysDictData::getDictValue, param.getDictValue())
                .ne(param.getId() != null, SysDictData::getId, param.getId()).exists();
    }

    /**
     * Clears every cache entry after a successful insert. If the insert throws, nothing is
     * evicted.
     */
    @Override
    @CacheEvict(cacheNames = SysDictTypeServImpl.CACHE, allEntries = true)
    public boolean insertByParam(SysDictDataParam param) {
        return super.insertByParam(param);
    }

    /**
     * Same full eviction after an update.
     */
    @Override
    @CacheEvict(cacheNames = SysDictTypeServImpl.CACHE, allEntries = true)
    public boolean updateByParam(SysDictDataParam param) {
        return super.updateByParam(param);
    }

    /**
     * Overrides the Collection form of removeByIds, so batch deletes through it also clear the
     * cache.
     */
    @Override
    @CacheEvict(cacheNames = SysDictTypeServImpl.CACHE, allEntries = true)
    public boolean removeByIds(Collection<?> ids) {
        return super.removeByIds(ids);
    }
}
