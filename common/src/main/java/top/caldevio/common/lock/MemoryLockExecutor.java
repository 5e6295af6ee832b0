/*
 * Backs lock4j with a map inside this JVM. Acquiring stores the key only if it is absent, and
 * releasing removes the key only while the caller's value still owns it.
 */
package top.caldevio.common.lock;

import com.baomidou.lock.executor.AbstractLockExecutor;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.springframework.stereotype.Component;

/**
 * lock4j 的单机内存锁：同一 key 同时只有一个持有者
 */
@Component
public class MemoryLockExecutor extends AbstractLockExecutor<String> {
    private final Map<String, String> locks = new ConcurrentHashMap<>();

    @Override
    public String acquire(String lockKey, String lockValue, long expire, long acquireTimeout) {
        // Returns the value as the lock instance on success. Returns null when another holder
        // already has the key.
        return locks.putIfAbsent(lockKey, lockValue) == null ? lockValue : null;
    }

    @Override
    public boolean releaseLock(String key, String value, String lockInstance) {
        // remove(key, value) leaves in place a lock that is held under a different value.
        return locks.remove(key, value);
    }
}
