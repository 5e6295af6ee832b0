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

    /**
     * 手机号是否未被其他用户占用
     */
    boolean checkPhoneUnique(SysUserParam param);

    /**
     * 修改昵称、邮箱、手机号
     */
    int updateUserProfile(SysUserParam param);

    /**
     * 重置密码（BCrypt）
     */
    int resetPassword(Long userId, String password);
}
