/*
 * Binds the justauth.* settings and is only registered when justauth.enable is "true".
 */
package top.caldevio.common.social.config.properties;

import java.util.Map;

import lombok.Data;

import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * 第三方登录配置，justauth.type.{平台}
 */
@Data
@Component
@ConditionalOnProperty(value = "justauth.enable", havingValue = "true")
@ConfigurationProperties(prefix = "justauth")
public class SocialProperties {
    /**
     * Keyed by platform name, the same source string SocialUtils looks up.
     */
    private Map<String, SocialLoginConfigProperties> type;
}
