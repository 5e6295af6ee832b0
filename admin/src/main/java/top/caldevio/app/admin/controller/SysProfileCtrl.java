/*
 * Lets the signed-in user read and change their own profile and password. Every handler takes the
 * user id from the current session through SecurityUtils, never from the request. Reading copies
 * fields from the stored user detail into a profile view and adds the department name when a
 * department is set. Writes run inside DataPermissionHelper.ignore, so data-scope filtering is not
 * applied to them, and a write that affects zero rows is reported as a failure.
 */
package top.caldevio.app.admin.controller;

import cn.hutool.core.util.StrUtil;
import cn.hutool.crypto.digest.BCrypt;

import com.alibaba.cola.dto.Response;
import com.alibaba.cola.dto.SingleResponse;

import jakarta.annotation.Resource;

import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

import top.caldevio.app.biz.sysapi.bean.model.auth.SysDept;
import top.caldevio.app.biz.sysapi.bean.model.auth.SysUser;
import top.caldevio.app.biz.sysapi.bean.params.sysUser.SysUserParam;
import top.caldevio.app.biz.sysapi.bean.params.sysUser.SysUserPasswordParam;
import top.caldevio.app.biz.sysapi.bean.params.sysUser.SysUserProfileParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysUser.ProfileUserVo;
import top.caldevio.app.biz.sysapi.bean.vo.sysUser.SysUserDTO;
import top.caldevio.app.biz.sysbiz.service.SysDeptServ;
import top.caldevio.app.biz.sysbiz.service.SysUserServ;
import top.caldevio.common.core.enums.ResultCode;
import top.caldevio.common.idempotent.annotation.NoRepeatSubmit;
import top.caldevio.common.log.annotation.PinSysLog;
import top.caldevio.common.mybatis.datascope.core.DataPermissionHelper;
import top.caldevio.common.satoken.util.SecurityUtils;

/**
 * 个人信息 业务处理
 *
 */
@Validated
@RestController
@RequestMapping("/system/user/profile")
public class SysProfileCtrl {
    @Resource
    private SysUserServ sysUserServ;

    @Resource
    private SysDeptServ sysDeptServ;

    /**
     * 个人信息
     */
    @GetMapping
    public SingleResponse<ProfileVo> profile() {
        SysUserDTO user = sysUserServ.findDetail(SecurityUtils.getCurrentUserId());
        ProfileUserVo profileUser = new ProfileUserVo();
        profileUser.setUserId(user.getUserId());
        profileUser.setDeptId(user.getDeptId());
        // Tenant id comes from the session user, not from the stored user detail.
        profileUser.setTenantId(SecurityUtils.getCurrentUser().getTenantId());
        profileUser.setUserName(user.getUsername());
        profileUser.setNickName(user.getName());
        profileUser.setPhonenumber(user.getPhone());
        profileUser.setUserType(user.getUserType());
        profileUser.setEmail(user.getEmail());
        // The department is looked up only when a dept id is set; otherwise deptName stays unset.
        if (user.getDeptId() != null) {
            SysDept dept = sysDeptServ.getById(user.getDeptId());
            profileUser.setDeptName(dept.getName());
        }
        // Wrapped in ProfileVo so the JSON nests these fields under a user property.
        ProfileVo profileVo = new ProfileVo(profileUser);
        return SingleResponse.of(profileVo);
    }

    /**
     * 修改用户
     */
    @NoRepeatSubmit
    @PinSysLog(value = "个人信息", businessType = 2)
    @PutMapping
    public Response updateProfile(@Validated @RequestBody SysUserProfileParam profile) {
        SysUserParam user = new SysUserParam();
        user.setName(profile.getNickName());
        user.setEmail(profile.getEmail());
        user.setPhone(profile.getPhonenumber());
        // Only name, email and phone are taken from the body. The id is set from the session, so
        // the update always targets the caller's own record.
        user.setId(SecurityUtils.getCurrentUserId());
        String username = SecurityUtils.getCurrentUser().getUsername();
        // Uniqueness is checked only for a non-empty phone; a null or empty phone skips the check.
        if (StrUtil.isNotEmpty(user.getPhone()) && !(sysUserServ.checkPhoneUnique(user))) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "修改用户'" + username + "'失败，手机号码已存在");
        }
        int rows = DataPermissionHelper.ignore(() -> {
            return sysUserServ.updateUserProfile(user);
        });
        if (rows > 0) {
            return Response.buildSuccess();
        }
        return Response.buildFailure(ResultCode.FAIL.getCode(), "修改个人信息异常，请联系管理员");
    }

    /**
     * 重置密码
     */
    @NoRepeatSubmit
    @PinSysLog(value = "个人信息密码修改", businessType = 2)
    @PutMapping("/updatePwd")
    public Response updatePwd(@Validated @RequestBody SysUserPasswordParam param) {
        SysUser user = sysUserServ.getById(SecurityUtils.getCurrentUserId());
        // The stored hash may carry a {bcrypt} prefix. It is stripped so that BCrypt.checkpw
        // receives the bare hash.
        String password = StrUtil.replace(user.getPassword(), "{bcrypt}", "");
        if (!BCrypt.checkpw(param.getOldPassword(), password)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "修改密码失败，旧密码错误");
        }
        // The new password is checked against the same stored hash, so reusing the old password is
        // refused before any write.
        if (BCrypt.checkpw(param.getNewPassword(), password)) {
            return Response.buildFailure(ResultCode.FAIL.getCode(), "新密码不能与旧密码相同");
        }
        int rows = DataPermissionHelper.ignore(() -> {
            // The row to update is keyed by the id of the loaded user, which is always the current
            // user.
            return sysUserServ.resetPassword(user.getId(), param.getNewPassword());
        });
        if (rows > 0) {
            return Response.buildSuccess();
        }
        return Response.buildFailure(ResultCode.FAIL.getCode(), "修改密码异常，请联系管理员");
    }

    /**
     * Response wrapper with a single component, which becomes the nested user object in the
     * profile JSON.
     */
    public record ProfileVo(ProfileUserVo user) {

    }
}
