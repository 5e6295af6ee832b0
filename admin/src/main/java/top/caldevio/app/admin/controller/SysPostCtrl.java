/*
 * Handles job-position records under /system/post and also serves the department tree shown
 * alongside them. Every handler checks an auth:post permission before delegating to the post
 * service, or to the department service for the tree. Add and edit first check that the post name
 * is unique, then the post code. Edit also refuses status 0 while users are still assigned. The
 * first failing check returns a failure response, and the later checks and the write do not run.
 */
package top.caldevio.app.admin.controller;

import cn.dev33.satoken.annotation.SaCheckPermission;
import cn.hutool.core.util.ObjectUtil;

import com.alibaba.cola.dto.MultiResponse;
import com.alibaba.cola.dto.PageResponse;
import com.alibaba.cola.dto.Response;
import com.alibaba.cola.dto.SingleResponse;

import jakarta.annotation.Resource;
import jakarta.validation.constraints.Min;
import jakarta.validation.constraints.NotEmpty;

import java.util.ArrayList;
import java.util.List;

import org.dromara.core.trans.anno.TransMethodResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import top.caldevio.app.biz.sysapi.bean.params.sysDept.SysDeptParam;
import top.caldevio.app.biz.sysapi.bean.params.sysPost.SysPostListParam;
import top.caldevio.app.biz.sysapi.bean.params.sysPost.SysPostParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysDept.SysDeptDTO;
import top.caldevio.app.biz.sysapi.bean.vo.sysPost.SysPostVo;
import top.caldevio.app.biz.sysbiz.service.SysDeptServ;
import top.caldevio.app.biz.sysbiz.service.SysPostServ;
import top.caldevio.common.core.enums.ResultCode;
import top.caldevio.common.core.util.ResponseUtils;
import top.caldevio.common.excel.annotion.ExcelExport;
import top.caldevio.common.log.annotation.PinSysLog;

/**
 * 岗位信息 控制层
 *
 */
@Validated
@RestController
@RequestMapping("/system/post")
public class SysPostCtrl {

    @Resource
    private SysPostServ sysPostServ;

    /**
     * Department service, which is used here only by the deptTree endpoint.
     */
    @Resource
    private SysDeptServ deptService;

    /**
     * 获取岗位列表
     */
    @TransMethodResult
    @SaCheckPermission("auth:post:list")
    @GetMapping("/page")
    public PageResponse<SysPostVo> pageList(SysPostListParam param) {
        return sysPostServ.queryPageList(param);
    }

    @ExcelExport
    @SaCheckPermission("auth:post:export")
    @PinSysLog(value = "岗位信息", businessType = 5)
    @PostMapping("/export")
    public List<SysPostVo> export(SysPostListParam param) {
        // Returns the unpaged list for the same filters as /page, for the export annotation to
        // handle. The call is logged with business type 5.
        return this.sysPostServ.queryList(param);
    }

    @SaCheckPermission("auth:post:query")
    @GetMapping("/{id}")
    public SingleResponse<SysPostVo> getDetail(@PathVariable @Min(1) Long id) {
        return SingleResponse.of(sysPostServ.queryById(id));
    }

    /**
     * 新增岗位
     */
    @SaCheckPermission("auth:post:add")
    @PinSysLog(value = "岗位信息", businessType = 1)
    @PostMapping
    public Response add(@Validated @RequestBody SysPostParam param) {
        // Name is checked before code, so a post that clashes on both reports only the name
        // conflict. Both messages quote the post name, even when the conflict is on the code.
        if (!sysPostServ.checkPostNameUnique(param)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "新增岗位'" + param.getPostName() + "'失败，岗位名称已存在");
        } else if (!sysPostServ.checkPostCodeUnique(param)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "新增岗位'" + param.getPostName() + "'失败，岗位编码已存在");
        }
        // Reached only after both uniqueness checks pass. ResponseUtils.ofResult maps the insert
        // outcome to success or failure.
        return ResponseUtils.ofResult(sysPostServ.insertByParam(param));
    }

    /**
     * 修改岗位
     */
    @SaCheckPermission("auth:post:edit")
    @PinSysLog(value = "岗位信息", businessType = 2)
    @PutMapping
    public Response edit(@Validated @RequestBody SysPostParam param) {
        if (!sysPostServ.checkPostNameUnique(param)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "修改岗位'" + param.getPostName() + "'失败，岗位名称已存在");
        } else if (!sysPostServ.checkPostCodeUnique(param)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "修改岗位'" + param.getPostName() + "'失败，岗位编码已存在");
        } else if (0 == param.getStatus() && sysPostServ.countUserPostById(param.getId()) > 0) {
            // Reached when the submitted status is 0 and countUserPostById finds at least one user
            // for this post id, for example two assigned users. Any other status skips the count
            // query because && short-circuits.
            return Response.buildFailure(ResultCode.FAIL.getCode(), "该岗位下存在已分配用户，不能禁用!");
        }
        return ResponseUtils.ofResult(sysPostServ.updateByParam(param));
    }

    /**
     * 通过id删除岗位
     */
    @SaCheckPermission("auth:post:remove")
    @PinSysLog(value = "岗位信息", businessType = 3)
    @DeleteMapping("/{ids}")
    public Response remove(@NotEmpty(message = "主键不能为空") @PathVariable Long[] ids) {
        // A path such as /3,5 binds to [3, 5]. @NotEmpty rejects an empty array before the list is
        // built.
        return ResponseUtils.ofResult(sysPostServ.delByIds(List.of(ids)));
    }


    /**
     * deptId wins over postIds: when deptId is given, postIds is ignored. When neither is given,
     * the response is an empty list, not all posts.
     */
    @SaCheckPermission("auth:post:query")
    @GetMapping("/optionSelect")
    public MultiResponse<SysPostVo> optionSelect(@RequestParam(required = false) Long[] postIds,
                                                 @RequestParam(required = false) Long deptId) {
        List<SysPostVo> list = new ArrayList<>();
        if (ObjectUtil.isNotNull(deptId)) {
            // 查询该 deptId 下已有的岗位
            SysPostListParam post = new SysPostListParam();
            post.setDeptId(deptId);
            // The new parameter object has only deptId set, so the list is filtered by department
            // alone.
            list = sysPostServ.queryList(post);
        } else if (postIds != null) {
            // 根据 postIds 查询相关岗位
            list = sysPostServ.selectPostByIds(List.of(postIds));
        }
        return MultiResponse.of(list);
    }


    @SaCheckPermission("auth:post:list")
    @GetMapping("/deptTree")
    public MultiResponse<SysDeptDTO> deptTree(SysDeptParam dept) {
        // Builds the department tree filtered by the bound query parameters. Access is guarded by
        // the post list permission, not by a department permission.
        return MultiResponse.of(deptService.selectDeptTreeList(dept));
    }
}
