package ixrano.platform6.core.redisCacheManager;

import ixrano.platform6.core.redis.RedisTemplate;

import java.util.Collections;

import org.springframework.data.redis.core.script.DefaultRedisScript;

/**
 * A Redis lock that expires, held by the caller that gave its request id.
 */
public class DistributedLock {
    private static final DefaultRedisScript<Long> RELEASE = new DefaultRedisScript<>(
            "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end", Long.class);

    private final RedisTemplate redisTemplate;

    public DistributedLock(RedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    public boolean tryGetDistributedLock(String lockKey, String requestId, int expireMillis) {
        return Boolean.TRUE.equals(redisTemplate.opsForValue().setIfAbsent(lockKey, requestId,
                java.time.Duration.ofMillis(expireMillis)));
    }

    /**
     * Releases the lock only when this request id holds it.
     */
    public boolean releaseDistributedLock(String lockKey, String requestId) {
        Long deleted = redisTemplate.execute(RELEASE, Collections.singletonList(lockKey), requestId);
        return deleted != null && deleted > 0;
    }
}
