package ixrano.platform6.core.redis;

import redis.clients.jedis.ShardedJedis;

/**
 * Work done on a pooled ShardedJedis connection.
 */
public interface RedisCallback<T> {
    T doRedisOptions(ShardedJedis jedis) throws Exception;
}
