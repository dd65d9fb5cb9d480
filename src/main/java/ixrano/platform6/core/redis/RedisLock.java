package ixrano.platform6.core.redis;

import ixrano.platform6.core.spring.SpringFactory;

/**
 * A lock held in Redis until it is unlocked; it does not expire.
 */
public class RedisLock {
    /**
     * Takes the lock; false when it is already held.
     */
    public static boolean lock(String key) {
        return Boolean.TRUE.equals(template().opsForValue().setIfAbsent(key, "1"));
    }

    public static void unlock(String key) {
        template().delete(key);
    }

    private static RedisTemplate template() {
        return (RedisTemplate) SpringFactory.getBean("redisTemplate");
    }
}
