/*
 * Raw SQL for seeding and syncing tenants. @InterceptorIgnore turns off MyBatis-Plus's tenant-line
 * filter, so each statement names its tenant ids itself and the copy statements can write to every
 * tenant. Seeding is order-bound: insertAdminUser reads the tenant's departments, and
 * insertAdminUserRole reads its users and roles.
 */
package top.caldevio.app.biz.sysbiz.mapper;

import com.baomidou.mybatisplus.annotation.InterceptorIgnore;

import org.apache.ibatis.annotations.Delete;
import org.apache.ibatis.annotations.Insert;
import org.apache.ibatis.annotations.Mapper;

import top.caldevio.app.biz.sysapi.bean.model.tenant.SysTenant;
import top.caldevio.common.mybatis.mapper.BinBaseMapper;

@Mapper
@InterceptorIgnore(tenantLine = "true")
public interface SysTenantMapper extends BinBaseMapper<SysTenant> {

    @Insert("INSERT INTO sys_dept (tenant_id, name, create_time) VALUES (#{tenantId}, #{name}, NOW())")
    void insertDept(Long tenantId, String name);

    @Insert("INSERT INTO sys_role (tenant_id, role_name, role_key, create_time) VALUES (#{tenantId}, '管理员', 'admin', NOW())")
    void insertAdminRole(Long tenantId);

    /**
     * Inserts one user per department of the tenant, using username as the name too; with no
     * department row it inserts nothing.
     */
    @Insert("INSERT INTO sys_user (tenant_id, dept_id, username, name, password, create_time) SELECT tenant_id, id, "
            + "#{username}, #{username}, #{password}, NOW() FROM sys_dept WHERE tenant_id = #{tenantId}")
    void insertAdminUser(Long tenantId, String username, String password);

    /**
     * Links every tenant user to every tenant role, so one user and one role give one row; columns
     * are positional.
     */
    @Insert("INSERT INTO sys_user_role SELECT u.id, r.id FROM sys_user u JOIN sys_role r USING (tenant_id) WHERE tenant_id = #{tenantId}")
    void insertAdminUserRole(Long tenantId);

    /**
     * Drops all admin-role links plus other roles' links outside menuIds; with "1,3", a role
     * holding 1 and 2 keeps 1. With an unknown packageId, FIND_IN_SET yields NULL, so only admin
     * links go.
     */
    @Delete("DELETE rm FROM sys_role_menu rm JOIN sys_role r ON r.id = rm.role_id WHERE r.tenant_id = #{tenantId} AND (r.role_key = 'admin' "
            + "OR NOT FIND_IN_SET(rm.menu_id, (SELECT menu_ids FROM sys_tenant_package WHERE id = #{packageId})))")
    void deleteRoleMenus(Long tenantId, Long packageId);

    /**
     * Re-adds one admin link per sys_menu id listed in menuIds, after deleteRoleMenus cleared the
     * old ones.
     */
    @Insert("INSERT INTO sys_role_menu SELECT r.id, m.id FROM sys_role r JOIN sys_menu m ON FIND_IN_SET(m.id, (SELECT menu_ids "
            + "FROM sys_tenant_package WHERE id = #{packageId})) WHERE r.tenant_id = #{tenantId} AND r.role_key = 'admin'")
    void insertAdminRoleMenus(Long tenantId, Long packageId);

    /**
     * Copies tenant from's types to each tenant lacking that dictType; if tenant 1 has A and B and
     * tenant 2 has A, only B is added to 2.
     */
    @Insert("INSERT INTO sys_dict_type (tenant_id, dict_name, dict_type, status, remark, create_time) SELECT t.id, dict_name, "
            + "dict_type, d.status, remark, NOW() FROM sys_tenant t JOIN sys_dict_type d ON d.tenant_id = #{from} "
            + "WHERE NOT EXISTS (SELECT 1 FROM sys_dict_type x WHERE x.tenant_id = t.id AND x.dict_type = d.dict_type)")
    void insertMissingDictTypes(Long from);

    /**
     * Same copy for entries, matched on dictType plus dictValue.
     */
    @Insert("INSERT INTO sys_dict_data (tenant_id, dict_sort, dict_label, dict_value, dict_type, status, remark, create_time) "
            + "SELECT t.id, dict_sort, dict_label, dict_value, dict_type, d.status, remark, NOW() FROM sys_tenant t "
            + "JOIN sys_dict_data d ON d.tenant_id = #{from} WHERE NOT EXISTS (SELECT 1 FROM sys_dict_data x "
            + "WHERE x.tenant_id = t.id AND x.dict_type = d.dict_type AND x.dict_value = d.dict_value)")
    void insertMissingDictData(Long from);

    /**
     * Same copy for configs, matched on configKey.
     */
    @Insert("INSERT INTO sys_config (tenant_id, config_name, config_key, config_value, create_time) SELECT t.id, config_name, "
            + "config_key, config_value, NOW() FROM sys_tenant t JOIN sys_config c ON c.tenant_id = #{from} "
            + "WHERE NOT EXISTS (SELECT 1 FROM sys_config x WHERE x.tenant_id = t.id AND x.config_key = c.config_key)")
    void insertMissingConfigs(Long from);
}
