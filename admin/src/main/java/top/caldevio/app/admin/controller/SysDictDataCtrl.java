/*
 * Serves dictionary data entries under /system/dict/data. Paging, detail, create, edit and delete
 * go through SysDictDataServ, while lookup by dictionary type goes through SysDictTypeServ, so
 * both injected services are used side by side. Create and edit first check key uniqueness with
 * checkDictDataUnique. When that check fails they return a failure Response naming the dictValue,
 * and the write is not made.
 */
package top.caldevio.app.admin.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import com.alibaba.cola.dto.MultiResponse;
import com.alibaba.cola.dto.Response;
import com.alibaba.cola.dto.SingleResponse;

import jakarta.annotation.Resource;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotBlank;
import jakarta.validation.constraints.NotEmpty;

import java.util.ArrayList;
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

import top.caldevio.app.biz.sysapi.bean.params.sysDict.SysDictDataListParam;
import top.caldevio.app.biz.sysapi.bean.params.sysDict.SysDictDataParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysDict.SysDictDataVo;
import top.caldevio.app.biz.sysbiz.service.SysDictDataServ;
import top.caldevio.app.biz.sysbiz.service.SysDictTypeServ;
import top.caldevio.common.core.enums.ResultCode;
import top.caldevio.common.core.util.ResponseUtils;
import top.caldevio.common.log.annotation.PinSysLog;

@Validated
@RestController
@RequestMapping("/system/dict/data")
public class SysDictDataCtrl {

    @Resource
    private SysDictDataServ sysDictDataServ;

    @Resource
    private SysDictTypeServ sysDictTypeServ;

    /**
     * 字典数据分页查询
     */
    @SaCheckPermission("system:dict:list")
    @GetMapping("/page")
    public Response page(@Validated SysDictDataListParam param) {
        // The service's Response is returned as is, with no wrapping in this controller.
        return sysDictDataServ.queryPageList(param);
    }

    /**
     * 根据字典类型查询字典数据信息
     *
     * @param dictType 字典类型
     */
    @GetMapping(value = "/type/{dictType}")
    public MultiResponse<SysDictDataVo> findByType(@PathVariable @NotBlank String dictType) {
        // This lookup carries no permission annotation. A null from the service is replaced by an
        // empty list so the response always holds a list; a null result therefore reaches the
        // caller as an empty data array.
        List<SysDictDataVo> data = sysDictTypeServ.selectDictDataByType(dictType);
        if (data == null) {
            data = new ArrayList<>();
        }
        return MultiResponse.of(data);
    }

    /**
     * 查询字典数据详细
     *
     * @param id 字典编码
     */
    @SaCheckPermission("system:dict:query")
    @GetMapping(value = "/{id}")
    public SingleResponse<SysDictDataVo> getDetail(@PathVariable @Min(1) Long id) {
        return SingleResponse.of(sysDictDataServ.queryById(id));
    }

    /**
     * 新增字典数据
     */
    @SaCheckPermission("system:dict:add")
    @PinSysLog(value = "字典明细", businessType = 1)
    @PostMapping
    public Response add(@Validated @RequestBody SysDictDataParam param) {
        // On a uniqueness failure this returns ResultCode.FAIL with the clashing dictValue in the
        // message, and insertByParam is not called.
        if (!sysDictDataServ.checkDictDataUnique(param)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "新增字典数据'" + param.getDictValue() + "'失败，字典键值已存在");
        }
        return ResponseUtils.ofResult(sysDictDataServ.insertByParam(param));
    }

    /**
     * 修改保存字典数据
     */
    @SaCheckPermission("system:dict:edit")
    @PinSysLog(value = "字典明细", businessType = 2)
    @PutMapping
    public Response edit(@Validated @RequestBody SysDictDataParam param) {
        if (!sysDictDataServ.checkDictDataUnique(param)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "编辑字典数据'" + param.getDictValue() + "'失败，字典键值已存在");
        }
        return ResponseUtils.ofResult(sysDictDataServ.updateByParam(param));
    }

    /**
     * 删除字典数据
     *
     * @param ids 字典编码
     */
    @SaCheckPermission("system:dict:remove")
    @PinSysLog(value = "字典明细", businessType = 3)
    @DeleteMapping("/{ids}")
    public Response remove(@NotEmpty(message = "主键不能为空") @PathVariable Long[] ids) {
        // Spring splits a comma-separated path segment into the array, so /system/dict/data/3,5
        // removes ids 3 and 5. List.of throws if any element is null.
        return ResponseUtils.ofResult(sysDictDataServ.removeByIds(List.of(ids)));
    }

}
