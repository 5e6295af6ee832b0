/*
 * Boots the admin backend as a Spring Boot application with Spring's cache annotations enabled,
 * then logs a line once run has returned.
 */
package top.caldevio.app;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;

/**
 * 管理后台
 */
@EnableCaching
@SpringBootApplication
@Slf4j
public class AdminApplication {
    public static void main(String[] args) {
        SpringApplication.run(AdminApplication.class, args);
        log.info(" =========== 正常启动 ============== ");
    }
}
