/*
 * Every key, value, hash key and hash value goes through a UTF-8 String serializer. The callback
 * path borrows its connection from the pool set by setJedisSentinelPool, which must be set before
 * execute is called.
 */
package ixrano.platform6.core.redis;

import org.springframework.dao.InvalidDataAccessApiUsageException;
import org.springframework.data.redis.serializer.StringRedisSerializer;

import redis.clients.jedis.ShardedJedis;

/**
 * Spring Data's template with String keys and values, plus execute for callbacks that work on
 * a ShardedJedis connection borrowed from jedisSentinelPool.
 */
public class RedisTemplate extends org.springframework.data.redis.core.RedisTemplate<String, Object> {
    private JedisSentinelPool jedisSentinelPool;

    /**
     * Values are stored as plain strings, which BaseCacheManager relies on when it casts hash
     * values back to String.
     */
    public RedisTemplate() {
        StringRedisSerializer serializer = StringRedisSerializer.UTF_8;
        setKeySerializer(serializer);
        setValueSerializer(serializer);
        setHashKeySerializer(serializer);
        setHashValueSerializer(serializer);
    }

    public void setJedisSentinelPool(JedisSentinelPool jedisSentinelPool) {
        this.jedisSentinelPool = jedisSentinelPool;
    }

    /**
     * The connection is returned in finally whether the callback succeeds or throws; runtime
     * exceptions pass through as they are and checked ones are wrapped in Spring's
     * InvalidDataAccessApiUsageException.
     */
    public <T> T execute(RedisCallback<T> callback) {
        ShardedJedis jedis = jedisSentinelPool.getResource();
        try {
            return callback.doRedisOptions(jedis);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new InvalidDataAccessApiUsageException(e.getMessage(), e);
        } finally {
            jedisSentinelPool.returnResource(jedis);
        }
    }
}
