/*
 * Turns on @Async processing and registers the async task executor and a scheduled executor, both
 * sized from the processor count.
 */
package top.caldevio.common.config;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.scheduling.concurrent.ThreadPoolTaskExecutor;

/**
 * 线程池
 */
@EnableAsync
@Configuration
public class ThreadPoolConfig {
    /**
     * One more than the processor count. On 8 cores CORE is 9, so the async pool keeps 9 threads
     * and grows toward 18 only once its 128-slot queue is full, and the scheduler gets 9 threads.
     */
    private static final int CORE = Runtime.getRuntime().availableProcessors() + 1;

    @Bean
    public ThreadPoolTaskExecutor threadPoolTaskExecutor() {
        ThreadPoolTaskExecutor executor = new ThreadPoolTaskExecutor();
        executor.setCorePoolSize(CORE);
        executor.setMaxPoolSize(CORE * 2);
        executor.setQueueCapacity(128);
        executor.setThreadNamePrefix("async-");
        return executor;
    }

    @Bean
    public ScheduledExecutorService scheduledExecutorService() {
        return new ScheduledThreadPoolExecutor(CORE);
    }
}
