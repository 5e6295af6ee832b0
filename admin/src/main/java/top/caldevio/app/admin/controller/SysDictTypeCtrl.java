/*
 * Manages dictionary types under /system/dict/type through a single SysDictTypeServ. It offers
 * paging and export of filtered types, detail by id, create and edit guarded by
 * checkDictTypeUnique, delete by id, a cache reset, and a list for select boxes without a
 * permission check. A failed uniqueness check returns a ResultCode.FAIL Response with the
 * dictName, and the write is skipped.
 */
package top.caldevio.app.admin.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import com.alibaba.cola.dto.MultiResponse;
import com.alibaba.cola.dto.PageResponse;
import com.alibaba.cola.dto.Response;
import com.alibaba.cola.dto.SingleResponse;
import com.baomidou.lock.annotation.Lock4j;

import jakarta.annotation.Resource;
import jakarta.validation.constraints.Min;

import java.util.List;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import top.caldevio.app.biz.sysapi.bean.params.sysDict.SysDictTypeListParam;
import top.caldevio.app.biz.sysapi.bean.params.sysDict.SysDictTypeParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysDict.SysDictTypeVo;
import top.caldevio.app.biz.sysbiz.service.SysDictTypeServ;
import top.caldevio.common.core.enums.ResultCode;
import top.caldevio.common.core.util.ResponseUtils;
import top.caldevio.common.excel.annotion.ExcelExport;
import top.caldevio.common.log.annotation.PinSysLog;

/**
 * 字典类型
 */
@Validated
@RestController
@RequestMapping("/system/dict/type")
public class SysDictTypeCtrl {

    @Resource
    private SysDictTypeServ sysDictTypeServ;

    /**
     * 分页查询字典类型列表
     */
    @SaCheckPermission("system:dict:list")
    @GetMapping("/page")
    public PageResponse<SysDictTypeVo> findList(@Validated SysDictTypeListParam param) {
        // The service's PageResponse is passed straight through.
        return sysDictTypeServ.queryPageList(param);
    }

    /**
     * 字典类型导出
     */
    @ExcelExport
    @SaCheckPermission("system:dict:export")
    @PinSysLog(value = "字典类型", businessType = 5)
    @PostMapping("/export")
    public List<SysDictTypeVo> export(SysDictTypeListParam param) {
        // This takes the same filter type as findList but calls queryList and returns the List
        // itself instead of a PageResponse.
        return sysDictTypeServ.queryList(param);
    }

    /**
     * 查询字典类型详细
     */
    @SaCheckPermission("system:dict:query")
    @GetMapping(value = "/{id}")
    public SingleResponse<SysDictTypeVo> findDetail(@PathVariable @Min(1) Long id) {
        return SingleResponse.of(sysDictTypeServ.queryById(id));
    }

    /**
     * 新增字典类型
     */
    @SaCheckPermission("system:dict:add")
    @PinSysLog(value = "字典类型", businessType = 1)
    @PostMapping
    public Response add(@Validated @RequestBody SysDictTypeParam param) {
        if (!sysDictTypeServ.checkDictTypeUnique(param)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "新增字典'" + param.getDictName() + "'失败，字典类型已存在");
        }
        return ResponseUtils.ofResult(sysDictTypeServ.insertByParam(param));
    }

    /**
     * 修改字典类型
     */
    @SaCheckPermission("system:dict:edit")
    @PinSysLog(value = "字典类型", businessType = 2)
    @PutMapping
    public Response edit(@Validated @RequestBody SysDictTypeParam param) {
        // Edit uses the same uniqueness check as add, so the param passed must let
        // checkDictTypeUnique tell the edited row apart from others; a clash skips updateByParam.
        if (!sysDictTypeServ.checkDictTypeUnique(param)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "编辑字典'" + param.getDictName() + "'失败，字典类型已存在");
        }
        return ResponseUtils.ofResult(sysDictTypeServ.updateByParam(param));
    }

    /**
     * 删除字典类型
     *
     * @param id 字典编码
     */
    @SaCheckPermission("system:dict:remove")
    @PinSysLog(value = "字典类型", businessType = 3)
    @DeleteMapping("/{id}")
    public Response deleteOne(@PathVariable @Min(1) Long id) {
        // Spring prefers the literal /refreshCache pattern over /{id}, so DELETE
        // /system/dict/type/refreshCache reaches refreshCache, not this method. Any other segment
        // that converts to a Long of at least 1 comes here.
        return ResponseUtils.ofResult(sysDictTypeServ.delById(id));
    }


    /**
     * 刷新字典缓存
     */
    @SaCheckPermission("system:dict:remove")
    @PinSysLog(value = "字典类型", businessType = 10)
    @Lock4j
    @DeleteMapping("/refreshCache")
    public Response refreshCache() {
        // This runs under the @Lock4j lock and needs the remove permission rather than one of its
        // own. It answers success once resetDictCache returns; an exception from resetDictCache
        // propagates instead.
        sysDictTypeServ.resetDictCache();
        return Response.buildSuccess();
    }

    /**
     * 获取字典选择框列表
     */
    @GetMapping("/optionSelect")
    public MultiResponse<SysDictTypeVo> optionSelect() {
        // No permission annotation and no filter are applied here; the result is whatever
        // selectDictTypeAll returns, wrapped in a MultiResponse.
        return MultiResponse.of(sysDictTypeServ.selectDictTypeAll());
    }

}
