/*
 * Manages dictionary types and serves dictionary data by type, through a shared Spring cache named
 * by CACHE. Writes to types, and to data in SysDictDataServImpl, evict every entry, while
 * selectDictDataByType fills the cache per tenant and type. Data comes from stored rows when the
 * type exists. Otherwise it is built from an enum annotated with EnumInfo.
 */
package top.caldevio.app.biz.sysbiz.service.impl;

import cn.hutool.core.util.ClassUtil;
import cn.hutool.core.util.ReflectUtil;
import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;

import jakarta.annotation.Resource;

import java.util.Arrays;
import java.util.List;

import org.springframework.cache.annotation.CacheEvict;
import org.springframework.cache.annotation.Cacheable;
import org.springframework.stereotype.Service;

import top.caldevio.app.biz.sysapi.bean.model.dict.SysDictData;
import top.caldevio.app.biz.sysapi.bean.model.dict.SysDictType;
import top.caldevio.app.biz.sysapi.bean.params.sysDict.SysDictTypeListParam;
import top.caldevio.app.biz.sysapi.bean.params.sysDict.SysDictTypeParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysDict.SysDictDataVo;
import top.caldevio.app.biz.sysapi.bean.vo.sysDict.SysDictTypeVo;
import top.caldevio.app.biz.sysbiz.mapper.SysDictDataMapper;
import top.caldevio.app.biz.sysbiz.mapper.SysDictTypeMapper;
import top.caldevio.app.biz.sysbiz.service.SysDictTypeServ;
import top.caldevio.common.core.util.MapstructUtils;
import top.caldevio.common.dict.annotation.EnumInfo;
import top.caldevio.common.mybatis.service.CrudServImpl;

@Service
public class SysDictTypeServImpl extends CrudServImpl<SysDictTypeMapper, SysDictType, SysDictTypeVo, SysDictTypeParam, SysDictTypeListParam>
        implements SysDictTypeServ {
    /**
     * Cache name also used by SysDictDataServImpl, whose writes evict it too.
     */
    public static final String CACHE = "sys_dict";
    /**
     * Reads dictionary data rows for selectDictDataByType.
     */
    @Resource
    private SysDictDataMapper dictDataMapper;

    @Override
    protected Wrapper<SysDictType> buildQuery(SysDictTypeListParam param) {
        // Name and type both filter by substring when non-blank; results come in id order.
        return Wrappers.<SysDictType>lambdaQuery()
                .like(StrUtil.isNotBlank(param.getDictName()), SysDictType::getDictName, param.getDictName())
                .like(StrUtil.isNotBlank(param.getDictType()), SysDictType::getDictType, param.getDictType())
                .orderByAsc(SysDictType::getId);
    }

    @Override
    public boolean checkDictTypeUnique(SysDictTypeParam param) {
        // Types must be unique among the rows this query sees; on update the record's own id is
        // excluded.
        return !lambdaQuery().eq(SysDictType::getDictType, param.getDictType())
                .ne(param.getId() != null, SysDictType::getId, param.getId()).exists();
    }

    @Override
    @CacheEvict(cacheNames = CACHE, allEntries = true)
    public boolean insertByParam(SysDictTypeParam param) {
        return super.insertByParam(param);
    }

    @Override
    @CacheEvict(cacheNames = CACHE, allEntries = true)
    public boolean updateByParam(SysDictTypeParam param) {
        return super.updateByParam(param);
    }

    /**
     * Deletes the type row by id, then clears the cache.
     */
    @Override
    @CacheEvict(cacheNames = CACHE, allEntries = true)
    public boolean delById(Long id) {
        return removeById(id);
    }

    @Override
    @CacheEvict(cacheNames = CACHE, allEntries = true)
    public void resetDictCache() {
    }

    @Override
    public List<SysDictTypeVo> selectDictTypeAll() {
        return MapstructUtils.convert(list(), SysDictTypeVo.class);
    }

    @Override
    @Cacheable(cacheNames = CACHE, key = "T(top.caldevio.common.mybatis.tenant.core.TenantHelper).getTenantId() + ':' + #dictType")
    public List<SysDictDataVo> selectDictDataByType(String dictType) {
        // A stored type takes priority over an enum with the same name. Only data rows with status
        // 1 are returned, sorted by dictSort.
        if (lambdaQuery().eq(SysDictType::getDictType, dictType).exists()) {
            return MapstructUtils.convert(dictDataMapper.selectList(Wrappers.<SysDictData>lambdaQuery().eq(SysDictData::getDictType, dictType)
                    .eq(SysDictData::getStatus, 1).orderByAsc(SysDictData::getDictSort)), SysDictDataVo.class);
        }
        // Otherwise the code scans classes under top.caldevio for enums whose EnumInfo name equals
        // the type, uses the first match and returns an empty list when none match. The scan runs
        // again on each cache miss.
        return ClassUtil.scanPackageByAnnotation("top.caldevio", EnumInfo.class).stream()
                .filter(type -> type.isEnum() && type.getAnnotation(EnumInfo.class).name().equals(dictType)).findFirst()
                .map(type -> Arrays.stream(type.getEnumConstants()).map(constant -> {
                    SysDictDataVo data = new SysDictDataVo();
                    data.setDictType(dictType);
                    // Each constant needs getCode and getDesc methods. The Object cast makes
                    // String.valueOf use its Object overload, so a code of any type becomes text.
                    data.setDictValue(String.valueOf((Object) ReflectUtil.invoke(constant, "getCode")));
                    data.setDictLabel(ReflectUtil.invoke(constant, "getDesc"));
                    return data;
                }).toList()).orElse(List.of());
    }
}
