/*
 * Adds a Sa-Token interceptor that requires login on every path except those listed in
 * security.excludes.
 */
package top.caldevio.common.satoken.config;

import cn.dev33.satoken.interceptor.SaInterceptor;
import cn.dev33.satoken.stp.StpUtil;

import java.util.List;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Configuration;
import org.springframework.web.servlet.config.annotation.InterceptorRegistry;
import org.springframework.web.servlet.config.annotation.WebMvcConfigurer;

/**
 * 路由鉴权：除排除路径与 @SaIgnore 外均需登录
 */
@Configuration
public class SaTokenConfig implements WebMvcConfigurer {

    /**
     * Comma-separated path patterns; when the property is unset, only /error is open.
     */
    @Value("${security.excludes:/error}")
    private List<String> excludes;

    @Override
    public void addInterceptors(InterceptorRegistry registry) {
        // checkLogin throws when the request has no valid token, which stops the request before it
        // reaches the controller.
        registry.addInterceptor(new SaInterceptor(handler -> StpUtil.checkLogin()))
                .addPathPatterns("/**").excludePathPatterns(excludes);
    }
}
