/*
 * Raw SQL that answers what a user may reach: role keys, permission strings and menu paths, each
 * found through sys_user_role. Only roles with status 1 count. The menu queries also need menu
 * status 1 and a value that passes <> '', which in SQL rules out NULL as well as empty text.
 * Results come back as Sets, so repeated values collapse.
 */
package top.caldevio.app.biz.sysbiz.mapper;

import java.util.Set;

import org.apache.ibatis.annotations.Mapper;
import org.apache.ibatis.annotations.Select;

/**
 * 菜单权限查询
 */
@Mapper
public interface SysMenuMapper {

    @Select("SELECT r.role_key FROM sys_role r JOIN sys_user_role ur ON ur.role_id = r.id "
            + "WHERE ur.user_id = #{userId} AND r.status = 1")
    Set<String> selectRoleKeysByUserId(Long userId);

    @Select("SELECT DISTINCT m.perms FROM sys_menu m JOIN sys_role_menu rm ON rm.menu_id = m.id "
            + "JOIN sys_user_role ur ON ur.role_id = rm.role_id JOIN sys_role r ON r.id = ur.role_id "
            + "WHERE ur.user_id = #{userId} AND r.status = 1 AND m.status = 1 AND m.perms <> ''")
    Set<String> selectPermsByUserId(Long userId);

    @Select("SELECT DISTINCT m.path FROM sys_menu m JOIN sys_role_menu rm ON rm.menu_id = m.id "
            + "JOIN sys_user_role ur ON ur.role_id = rm.role_id JOIN sys_role r ON r.id = ur.role_id "
            + "WHERE ur.user_id = #{userId} AND r.status = 1 AND m.status = 1 AND m.path <> ''")
    Set<String> selectPathsByUserId(Long userId);

    /**
     * Ignores users and roles and returns every enabled menu path.
     */
    @Select("SELECT path FROM sys_menu WHERE status = 1 AND path <> ''")
    Set<String> selectAllPaths();
}
