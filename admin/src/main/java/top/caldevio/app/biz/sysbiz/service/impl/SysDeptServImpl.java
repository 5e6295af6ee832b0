/*
 * Manages departments with MyBatis-Plus queries on its own mapper, plus a SysUserMapper for checks
 * against users. The list and tree methods share queryDto, which filters, orders and maps rows to
 * DTOs; the tree methods pass that list to DataObjectUtil.generateTree. The check methods (scope,
 * name uniqueness, children, users) are separate queries, so callers run them before insert,
 * update or delete.
 */
package top.caldevio.app.biz.sysbiz.service.impl;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.service.impl.ServiceImpl;

import jakarta.annotation.Resource;

import java.util.List;

import org.springframework.stereotype.Service;

import top.caldevio.app.biz.sysapi.bean.model.auth.SysDept;
import top.caldevio.app.biz.sysapi.bean.model.auth.SysUser;
import top.caldevio.app.biz.sysapi.bean.params.sysDept.SysDeptListParam;
import top.caldevio.app.biz.sysapi.bean.params.sysDept.SysDeptParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysDept.SysDeptDTO;
import top.caldevio.app.biz.sysbiz.mapper.SysDeptMapper;
import top.caldevio.app.biz.sysbiz.mapper.SysUserMapper;
import top.caldevio.app.biz.sysbiz.service.SysDeptServ;
import top.caldevio.common.core.exception.PlatformException;
import top.caldevio.common.core.util.MapstructUtils;
import top.caldevio.common.seed.base.DataObjectUtil;

@Service
public class SysDeptServImpl extends ServiceImpl<SysDeptMapper, SysDept> implements SysDeptServ {
    /**
     * Needed because checkDeptExistUser queries the user table, which this service's own mapper
     * does not cover.
     */
    @Resource
    private SysUserMapper userMapper;

    @Override
    public List<SysDeptDTO> deptTreeForOptions() {
        // Passes null name and status, so no filter applies and every department the query returns
        // goes into the tree.
        return DataObjectUtil.generateTree(queryDto(null, null));
    }

    @Override
    public List<SysDeptDTO> queryList(SysDeptListParam param) {
        return queryDto(param.getName(), param.getStatus());
    }

    @Override
    public List<SysDeptDTO> selectDeptTreeList(SysDeptParam param) {
        return DataObjectUtil.generateTree(queryDto(param.getName(), param.getStatus()));
    }

    /**
     * A blank name drops the substring filter and a null status drops the status match; ordering
     * by parent then orderNum keeps siblings in display order.
     */
    private List<SysDeptDTO> queryDto(String name, Integer status) {
        return MapstructUtils.convert(lambdaQuery().like(StrUtil.isNotBlank(name), SysDept::getName, name)
                .eq(status != null, SysDept::getStatus, status)
                .orderByAsc(SysDept::getParentId, SysDept::getOrderNum).list(), SysDeptDTO.class);
    }

    @Override
    public void checkDeptDataScope(Long deptId) {
        // A null id passes. Any other id must match a department this query can see, or a
        // PlatformException is thrown.
        if (deptId != null && !lambdaQuery().eq(SysDept::getId, deptId).exists()) {
            throw new PlatformException("没有权限访问部门数据！");
        }
    }

    @Override
    public boolean checkDeptNameUnique(SysDeptParam param) {
        // Returns true when unique. Names only need to be unique among siblings, so two
        // departments called Sales may sit under different parents; on update the record's own id
        // is excluded so it does not clash with itself.
        return !lambdaQuery().eq(SysDept::getName, param.getName()).eq(SysDept::getParentId, param.getParentId())
                .ne(param.getId() != null, SysDept::getId, param.getId()).exists();
    }

    @Override
    public int insertDept(SysDeptParam param) {
        // Returns the mapper's affected row count; updateDept below works the same way.
        return baseMapper.insert(MapstructUtils.convert(param, SysDept.class));
    }

    @Override
    public int updateDept(SysDeptParam param) {
        return baseMapper.updateById(MapstructUtils.convert(param, SysDept.class));
    }

    @Override
    public long selectNormalChildrenDeptById(Long deptId) {
        // Counts only direct children with status 1, not deeper descendants.
        return lambdaQuery().eq(SysDept::getParentId, deptId).eq(SysDept::getStatus, 1).count();
    }

    @Override
    public boolean checkDeptExistUser(Long deptId) {
        return userMapper.exists(Wrappers.<SysUser>lambdaQuery().eq(SysUser::getDeptId, deptId));
    }

    @Override
    public boolean hasChildByDeptId(Long deptId) {
        // Unlike the count above, any direct child makes this true, whatever its status.
        return lambdaQuery().eq(SysDept::getParentId, deptId).exists();
    }

    @Override
    public int deleteDeptById(Long deptId) {
        return baseMapper.deleteById(deptId);
    }
}
