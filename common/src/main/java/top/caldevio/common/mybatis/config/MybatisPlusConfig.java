/*
 * Registers the MyBatis-Plus interceptor chain and the insert fill handler used by every mapper.
 * Tenant filtering, department data scope and pagination are applied to SQL in that order, and
 * createTime is stamped on inserts.
 */
package top.caldevio.common.mybatis.config;

import com.baomidou.mybatisplus.core.handlers.MetaObjectHandler;
import com.baomidou.mybatisplus.extension.plugins.MybatisPlusInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.DataPermissionInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.PaginationInnerInterceptor;
import com.baomidou.mybatisplus.extension.plugins.inner.TenantLineInnerInterceptor;

import java.util.Date;

import org.apache.ibatis.reflection.MetaObject;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.jdbc.core.JdbcTemplate;

import top.caldevio.common.mybatis.datascope.handler.PlusDataPermissionHandler;
import top.caldevio.common.mybatis.tenant.core.TenantHelper;
import top.caldevio.common.mybatis.tenant.handle.PlusTenantLineHandler;

/**
 * MyBatis-Plus 配置
 */
@Configuration
public class MybatisPlusConfig {

    @Bean
    public MybatisPlusInterceptor mybatisPlusInterceptor(JdbcTemplate jdbcTemplate) {
        MybatisPlusInterceptor interceptor = new MybatisPlusInterceptor();
        // tenant.enable is read once, when this bean is created, so changing it later does not add
        // or remove the tenant interceptor.
        if (TenantHelper.isEnable()) {
            interceptor.addInnerInterceptor(new TenantLineInnerInterceptor(new PlusTenantLineHandler()));
        }
        interceptor.addInnerInterceptor(new DataPermissionInterceptor(new PlusDataPermissionHandler(jdbcTemplate)));
        // Pagination is added last, so its count and limit wrap SQL that already carries the
        // tenant and data scope conditions.
        interceptor.addInnerInterceptor(new PaginationInnerInterceptor());
        return interceptor;
    }

    @Bean
    public MetaObjectHandler metaObjectHandler() {
        return new MetaObjectHandler() {
            @Override
            public void insertFill(MetaObject metaObject) {
                // Strict fill sets createTime only when the entity has no value, so a time that
                // was set explicitly is kept.
                strictInsertFill(metaObject, "createTime", Date.class, new Date());
            }

            // No field is filled on update, so this handler never changes createTime.
            @Override
            public void updateFill(MetaObject metaObject) {
            }
        };
    }
}
