package top.caldevio.common.mybatis.tenant.handle;

import com.baomidou.mybatisplus.extension.plugins.handler.TenantLineHandler;

import java.util.HashSet;
import java.util.Set;

import lombok.RequiredArgsConstructor;

import net.sf.jsqlparser.expression.Expression;
import net.sf.jsqlparser.expression.LongValue;

import org.springframework.jdbc.core.JdbcTemplate;

import top.caldevio.common.mybatis.tenant.core.TenantHelper;

/**
 * 多租户处理：只过滤有 tenant_id 列的表
 */
@RequiredArgsConstructor
public class PlusTenantLineHandler implements TenantLineHandler {
    private final JdbcTemplate jdbcTemplate;
    private volatile Set<String> tenantTables;

    @Override
    public Expression getTenantId() {
        return new LongValue(TenantHelper.getTenantId());
    }

    @Override
    public boolean ignoreTable(String tableName) {
        if (TenantHelper.isIgnore() || TenantHelper.getTenantId() == null) {
            return true;
        }
        return !tenantTables().contains(tableName.replace("`", "").toLowerCase());
    }

    private Set<String> tenantTables() {
        if (tenantTables == null) {
            tenantTables = new HashSet<>(jdbcTemplate.queryForList("SELECT LOWER(table_name) FROM information_schema.columns "
                    + "WHERE table_schema = DATABASE() AND column_name = 'tenant_id'", String.class));
        }
        return tenantTables;
    }
}
