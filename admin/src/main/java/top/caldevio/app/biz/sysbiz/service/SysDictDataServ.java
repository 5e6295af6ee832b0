/*
 * Dictionary entry service built on the shared CrudServ with entity, view, input and filter types,
 * adding a uniqueness check on a SysDictDataParam.
 */
package top.caldevio.app.biz.sysbiz.service;

import top.caldevio.app.biz.sysapi.bean.model.dict.SysDictData;
import top.caldevio.app.biz.sysapi.bean.params.sysDict.SysDictDataListParam;
import top.caldevio.app.biz.sysapi.bean.params.sysDict.SysDictDataParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysDict.SysDictDataVo;
import top.caldevio.common.mybatis.service.CrudServ;

/**
 * 字典数据服务：增删改后清空字典缓存
 */
public interface SysDictDataServ extends CrudServ<SysDictData, SysDictDataVo, SysDictDataParam, SysDictDataListParam> {

    boolean checkDictDataUnique(SysDictDataParam param);
}
