/*
 * Declares the user service on the plain IService base: detail lookup by id, phone uniqueness
 * check, profile update and password reset.
 */
package top.caldevio.app.biz.sysbiz.service;

import com.baomidou.mybatisplus.extension.service.IService;

import top.caldevio.app.biz.sysapi.bean.model.auth.SysUser;
import top.caldevio.app.biz.sysapi.bean.params.sysUser.SysUserParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysUser.SysUserDTO;

/**
 * 用户服务
 */
public interface SysUserServ extends IService<SysUser> {

    SysUserDTO findDetail(Long userId);

    boolean checkPhoneUnique(SysUserParam param);

    int updateUserProfile(SysUserParam param);

    int resetPassword(Long userId, String password);
}
