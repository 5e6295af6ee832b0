/*
 * Adds a department scope condition to SQL on sys_dept and sys_user for logged-in users who are
 * not superadmin. On each scoped statement it loads the user's department subtree with a recursive
 * query and formats it into that table's condition template.
 */
package top.caldevio.common.mybatis.datascope.handler;

import cn.hutool.core.util.StrUtil;

import com.baomidou.mybatisplus.extension.plugins.handler.MultiDataPermissionHandler;

import java.util.List;
import java.util.Map;

import lombok.RequiredArgsConstructor;
import lombok.SneakyThrows;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.schema.Table;

import org.springframework.jdbc.core.JdbcTemplate;

import top.caldevio.common.satoken.model.LoginUser;
import top.caldevio.common.satoken.util.SecurityUtils;

/**
 * 部门数据权限：非超级管理员只能访问本部门及下级部门的数据，以及自己的用户
 */
@RequiredArgsConstructor
public class PlusDataPermissionHandler implements MultiDataPermissionHandler {
    /**
     * Template arguments: 1 is the table alias or name, 2 the comma-joined department ids, and 3
     * the current user id.
     */
    private static final Map<String, String> DEPT_SCOPES = Map.of("sys_dept", "%1$s.id IN (%2$s)",
            "sys_user", "(%1$s.dept_id IN (%2$s) OR %1$s.id = %3$d)");
    private static final String SUBTREE_SQL = "WITH RECURSIVE t (id) AS (SELECT id FROM sys_dept WHERE id = ? "
            + "UNION ALL SELECT d.id FROM sys_dept d JOIN t ON d.parent_id = t.id) SELECT id FROM t";
    private final JdbcTemplate jdbcTemplate;

    @Override
    @SneakyThrows
    public Expression getSqlSegment(Table table, Expression where, String mappedStatementId) {
        // Backquotes are stripped and case is lowered, so `SYS_USER` matches; other tables get no
        // scope and skip the session lookup.
        String scope = DEPT_SCOPES.get(table.getName().replace("`", "").toLowerCase());
        LoginUser user = scope == null ? null : SecurityUtils.findCurrentUser();
        if (user == null || SecurityUtils.isSuperAdmin(user)) {
            return null;
        }
        List<Long> deptIds = user.getDeptId() == null ? List.of() : jdbcTemplate.queryForList(SUBTREE_SQL, Long.class, user.getDeptId());
        String alias = table.getAlias() == null ? table.getName() : table.getAlias().getName();
        // For example, user 7 in dept 3, which has children 5 and 9, on sys_user aliased u gives
        // (u.dept_id IN (3,5,9) OR u.id = 7); with no dept the list becomes -1, which matches no
        // department.
        return CCJSqlParserUtil.parseCondExpression(String.format(scope, alias, deptIds.isEmpty() ? "-1" : StrUtil.join(",", deptIds), user.getId()));
    }
}
