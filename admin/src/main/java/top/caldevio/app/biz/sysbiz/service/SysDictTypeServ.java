/*
 * Dictionary category service on the shared CrudServ; beyond CRUD it checks type codes for
 * uniqueness, resets the dictionary cache and reads a category's entries as SysDictDataVo.
 */
package top.caldevio.app.biz.sysbiz.service;

import java.util.List;

import top.caldevio.app.biz.sysapi.bean.model.dict.SysDictType;
import top.caldevio.app.biz.sysapi.bean.params.sysDict.SysDictTypeListParam;
import top.caldevio.app.biz.sysapi.bean.params.sysDict.SysDictTypeParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysDict.SysDictDataVo;
import top.caldevio.app.biz.sysapi.bean.vo.sysDict.SysDictTypeVo;
import top.caldevio.common.mybatis.service.CrudServ;

/**
 * 字典类型服务
 */
public interface SysDictTypeServ extends CrudServ<SysDictType, SysDictTypeVo, SysDictTypeParam, SysDictTypeListParam> {

    boolean checkDictTypeUnique(SysDictTypeParam param);

    boolean delById(Long id);

    void resetDictCache();

    List<SysDictTypeVo> selectDictTypeAll();

    /**
     * Takes the dictType code that categories and entries share, not a category id.
     */
    List<SysDictDataVo> selectDictDataByType(String dictType);
}
