/*
 * Prints a marker and the MDC "traceId" on a "threadPoolTaskExecutor" thread; it prints null when
 * that thread's MDC lacks the key.
 */
package top.caldevio.app.biz.demo.services;

import org.slf4j.MDC;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Service;

@Service
public class TestService {

    @Async("threadPoolTaskExecutor")
    public void test() {
        System.out.println("test");
        System.out.println(MDC.get("traceId"));
    }
}
