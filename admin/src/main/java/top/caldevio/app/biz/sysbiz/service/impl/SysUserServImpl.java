/*
 * User service for detail lookup, phone uniqueness, profile edits and password resets; the updates
 * write only the named columns through update wrappers instead of saving whole entities.
 */
package top.caldevio.app.biz.sysbiz.service.impl;

import cn.hutool.core.bean.BeanUtil;
import cn.hutool.crypto.digest.BCrypt;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import org.springframework.stereotype.Service;

import top.caldevio.app.biz.sysapi.bean.model.auth.SysUser;
import top.caldevio.app.biz.sysapi.bean.params.sysUser.SysUserParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysUser.SysUserDTO;
import top.caldevio.app.biz.sysbiz.mapper.SysUserMapper;
import top.caldevio.app.biz.sysbiz.service.SysUserServ;
import top.caldevio.common.mybatis.datascope.core.DataPermissionHelper;

@Service
public class SysUserServImpl extends ServiceImpl<SysUserMapper, SysUser> implements SysUserServ {

    @Override
    public SysUserDTO findDetail(Long userId) {
        SysUserDTO dto = BeanUtil.copyProperties(getById(userId), SysUserDTO.class);
        // The user id is set from the argument instead of being left to the property copy from the
        // entity.
        dto.setUserId(userId);
        return dto;
    }

    @Override
    public boolean checkPhoneUnique(SysUserParam param) {
        // Data permissions are ignored so the check sees users outside the caller's data scope;
        // the row with the param's own id is excluded.
        return !DataPermissionHelper.ignore(() -> lambdaQuery().eq(SysUser::getPhone, param.getPhone())
                .ne(SysUser::getId, param.getId()).exists());
    }

    @Override
    public int updateUserProfile(SysUserParam param) {
        return baseMapper.update(Wrappers.<SysUser>lambdaUpdate().eq(SysUser::getId, param.getId())
                .set(SysUser::getName, param.getName()).set(SysUser::getEmail, param.getEmail())
                .set(SysUser::getPhone, param.getPhone()));
    }

    @Override
    public int resetPassword(Long userId, String password) {
        // BCrypt.hashpw salts each call, so the same password gives a different stored hash each
        // time; the result is the number of rows updated.
        return baseMapper.update(Wrappers.<SysUser>lambdaUpdate().eq(SysUser::getId, userId)
                .set(SysUser::getPassword, BCrypt.hashpw(password)));
    }
}
