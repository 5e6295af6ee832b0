/*
 * Feeds TenantHelper's current tenant into MyBatis-Plus tenant line filtering and decides, table
 * by table, whether to apply it.
 */
package top.caldevio.common.mybatis.tenant.handle;

import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.extension.plugins.handler.TenantLineHandler;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.LongValue;

import top.caldevio.common.mybatis.tenant.core.TenantHelper;

/**
 * 多租户处理：只过滤实体有 tenant_id 列的表
 */
public class PlusTenantLineHandler implements TenantLineHandler {

    @Override
    public Expression getTenantId() {
        return new LongValue(TenantHelper.getTenantId());
    }

    @Override
    public boolean ignoreTable(String tableName) {
        TableInfo table = TableInfoHelper.getTableInfo(tableName.replace("`", ""));
        // The table is skipped inside TenantHelper.ignore, when no tenant is known, when
        // MyBatis-Plus has no entity for it, and when its entity has no tenant_id column.
        return TenantHelper.isIgnore() || TenantHelper.getTenantId() == null || table == null
                || table.getFieldList().stream().noneMatch(field -> "tenant_id".equals(field.getColumn()));
    }
}
