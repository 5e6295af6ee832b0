/*
 * Department service on MyBatis-Plus IService. Its queries return SysDeptDTO tree nodes, its
 * checks on name, users and children return booleans, and its writes return int counts.
 */
package top.caldevio.app.biz.sysbiz.service;

import com.baomidou.mybatisplus.extension.service.IService;

import java.util.List;

import top.caldevio.app.biz.sysapi.bean.model.auth.SysDept;
import top.caldevio.app.biz.sysapi.bean.params.sysDept.SysDeptListParam;
import top.caldevio.app.biz.sysapi.bean.params.sysDept.SysDeptParam;
import top.caldevio.app.biz.sysapi.bean.vo.sysDept.SysDeptDTO;

/**
 * 部门服务
 */
public interface SysDeptServ extends IService<SysDept> {

    List<SysDeptDTO> deptTreeForOptions();

    List<SysDeptDTO> queryList(SysDeptListParam param);

    void checkDeptDataScope(Long deptId);

    boolean checkDeptNameUnique(SysDeptParam param);

    int insertDept(SysDeptParam param);

    int updateDept(SysDeptParam param);

    /**
     * Returns a long count, while hasChildByDeptId answers with a boolean.
     */
    long selectNormalChildrenDeptById(Long deptId);

    boolean checkDeptExistUser(Long deptId);

    boolean hasChildByDeptId(Long deptId);

    int deleteDeptById(Long deptId);

    List<SysDeptDTO> selectDeptTreeList(SysDeptParam param);
}
