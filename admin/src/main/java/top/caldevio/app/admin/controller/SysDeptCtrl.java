/*
 * Exposes the department REST endpoints under /system/dept, each delegating to the injected
 * SysDeptServ. Reads return a department tree for select boxes, a filtered list passed through
 * DataObjectUtil.generateTree, one department, or export rows. Writes run guard checks in the
 * controller first and return a failure Response with a message as soon as one fails, so
 * insertDept, updateDept or deleteDeptById runs only after the checks before it pass.
 * checkDeptDataScope is called before getById, updateDept and deleteDeptById.
 */
package top.caldevio.app.admin.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;

import com.alibaba.cola.dto.MultiResponse;
import com.alibaba.cola.dto.Response;
import com.alibaba.cola.dto.SingleResponse;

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

import top.caldevio.app.biz.sysapi.bean.model.auth.SysDept;
import top.caldevio.app.biz.sysapi.bean.params.sysDept.SysDeptListParam;
import top.caldevio.app.biz.sysapi.bean.params.sysDept.SysDeptParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysDept.SysDeptDTO;
import top.caldevio.app.biz.sysbiz.service.SysDeptServ;
import top.caldevio.common.core.enums.ResultCode;
import top.caldevio.common.core.util.MapstructUtils;
import top.caldevio.common.core.util.ResponseUtils;
import top.caldevio.common.excel.annotion.ExcelExport;
import top.caldevio.common.idempotent.annotation.NoRepeatSubmit;
import top.caldevio.common.log.annotation.PinSysLog;
import top.caldevio.common.seed.base.DataObjectUtil;

/**
 * 部门管理
 */
@Validated
@RestController
@RequestMapping("/system/dept")
public class SysDeptCtrl {

    @Resource
    private SysDeptServ sysDeptServ;

    /**
     * 部门Tree选择框列表
     */
    @GetMapping("/tree")
    public MultiResponse<SysDeptDTO> tree() {
        // No @SaCheckPermission sits on this endpoint, so no permission string is checked for it,
        // unlike the other endpoints here.
        return MultiResponse.of(sysDeptServ.deptTreeForOptions());
    }

    /**
     * 部门列表
     *
     * @param param 参数
     */
    @SaCheckPermission("auth:dept:list")
    @GetMapping("/list")
    public MultiResponse<SysDeptDTO> findList(SysDeptListParam param) {
        // The service returns rows for the filter in param, and generateTree rebuilds them before
        // wrapping. The export endpoint hands the same query result to MapstructUtils without that
        // step.
        List<SysDeptDTO> sysDeptDTOList = DataObjectUtil.generateTree(sysDeptServ.queryList(param));
        return MultiResponse.of(sysDeptDTOList);
    }

    /**
     * 部门信息
     *
     * @param deptId 部门ID
     */
    @SaCheckPermission("auth:dept:query")
    @GetMapping(value = {"/{deptId}"})
    public SingleResponse<SysDept> findDetail(@PathVariable @Min(1) Long deptId) {
        // The result of checkDeptDataScope is not used, so it can only stop the read by throwing.
        // getById runs only if it returns normally.
        sysDeptServ.checkDeptDataScope(deptId);
        return SingleResponse.of(sysDeptServ.getById(deptId));
    }

    /**
     * 新增部门
     */
    @SaCheckPermission("auth:dept:add")
    @PinSysLog(value = "部门", businessType = 1)
    @NoRepeatSubmit
    @PostMapping
    public Response add(@Validated @RequestBody SysDeptParam param) {
        // A name clash is reported as a failure Response carrying ResultCode.FAIL, not as an
        // exception, and the submitted department name is echoed in the message.
        if (!sysDeptServ.checkDeptNameUnique(param)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "新增部门'" + param.getName() + "'失败，部门名称已存在");
        }
        return ResponseUtils.ofRows(sysDeptServ.insertDept(param));
    }

    /**
     * 修改部门
     */
    @SaCheckPermission("auth:dept:edit")
    @PinSysLog(value = "部门", businessType = 2)
    @NoRepeatSubmit
    @PutMapping
    public Response edit(@Validated @RequestBody SysDeptParam param) {
        if (!sysDeptServ.checkDeptNameUnique(param)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "修改部门'" + param.getName() + "'失败，部门名称已存在");
        }
        // The edit guards run in a fixed order: name uniqueness, data scope, parent not equal to
        // itself, then for status 0 the children and assigned-user checks. The first one that
        // fails decides the message, and updateDept is then not called.
        Long deptId = param.getId();
        sysDeptServ.checkDeptDataScope(deptId);
        if (!sysDeptServ.checkDeptNameUnique(param)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "修改部门'" + param.getName() + "'失败，部门名称已存在");
        } else if (param.getParentId().equals(deptId)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "修改部门'" + param.getName() + "'失败，上级部门不能是自己");
        } else if (0 == param.getStatus()) {
            if (sysDeptServ.selectNormalChildrenDeptById(deptId) > 0) {
                return Response.buildFailure(ResultCode.FAIL.getCode(), "该部门包含未停用的子部门!");
            }
            if (sysDeptServ.checkDeptExistUser(deptId)) {
                return Response.buildFailure(ResultCode.FAIL.getCode(), "该部门下存在已分配用户，不能禁用!");
            }
        }
        return ResponseUtils.ofRows(sysDeptServ.updateDept(param));
    }

    /**
     * 删除部门
     *
     * @param deptId 部门ID
     */
    @SaCheckPermission("auth:dept:remove")
    @PinSysLog(value = "部门", businessType = 3)
    @DeleteMapping(value = {"/{deptId}"})
    public Response deleteOne(@PathVariable @Min(1) Long deptId) {
        // Deletion is refused while the department has a child or an assigned user. Only after
        // both checks pass are the data-scope check and deleteDeptById reached.
        if (sysDeptServ.hasChildByDeptId(deptId)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "存在子部门,不允许删除");
        }
        if (sysDeptServ.checkDeptExistUser(deptId)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "该部门已分配给用户,不允许删除");
        }
        sysDeptServ.checkDeptDataScope(deptId);
        return ResponseUtils.ofRows(sysDeptServ.deleteDeptById(deptId));
    }


    @ExcelExport
    @SaCheckPermission("auth:dept:export")
    @PostMapping("/export")
    public List<SysDeptDTO> excelExport(SysDeptListParam param) {
        // Export converts the same queryList rows to SysDeptDTO with MapstructUtils and returns
        // the list itself, not a MultiResponse.
        return MapstructUtils.convert(sysDeptServ.queryList(param), SysDeptDTO.class);
    }
}
