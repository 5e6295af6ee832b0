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

    /**
     * 可见部门的选择树
     */
    List<SysDeptDTO> deptTreeForOptions();

    List<SysDeptDTO> queryList(SysDeptListParam param);

    /**
     * 部门不在当前用户的数据权限内时抛出异常
     */
    void checkDeptDataScope(Long deptId);

    /**
     * 同一上级下名称是否未被其他部门占用
     */
    boolean checkDeptNameUnique(SysDeptParam param);

    int insertDept(SysDeptParam param);

    int updateDept(SysDeptParam param);

    /**
     * 正常状态的下级部门数
     */
    long selectNormalChildrenDeptById(Long deptId);

    boolean checkDeptExistUser(Long deptId);

    boolean hasChildByDeptId(Long deptId);

    int deleteDeptById(Long deptId);

    /**
     * 按名称、状态筛选的部门树
     */
    List<SysDeptDTO> selectDeptTreeList(SysDeptParam param);
}
