/*
 * Starts the Spring application with caching turned on, then logs a startup banner once run
 * returns.
 */
package top.caldevio.app;

import lombok.extern.slf4j.Slf4j;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.cache.annotation.EnableCaching;

@EnableCaching
@SpringBootApplication
@Slf4j
public class WeixinApplication {
    public static void main(String[] args) {
        SpringApplication.run(WeixinApplication.class, args);
        // Reached only after run returns without throwing, so the banner marks a completed
        // startup.
        log.info(" =========== 正常启动 ============== ");
    }

}
