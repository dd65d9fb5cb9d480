/*
 * Holds one ShardedJedisPool with a single shard at the given host and port, and hands its
 * connections out and takes them back.
 */
package ixrano.platform6.core.redis;

import java.util.Collections;

import org.apache.commons.pool2.impl.GenericObjectPoolConfig;

import redis.clients.jedis.JedisShardInfo;
import redis.clients.jedis.ShardedJedis;
import redis.clients.jedis.ShardedJedisPool;

/**
 * The pool of ShardedJedis connections to the configured Redis server.
 */
public class JedisSentinelPool {
    private final ShardedJedisPool pool;

    /**
     * maxIdle equals maxTotal, so returned connections stay idle in the pool up to the full limit.
     */
    public JedisSentinelPool(String host, int port, int maxTotal) {
        GenericObjectPoolConfig<ShardedJedis> config = new GenericObjectPoolConfig<>();
        config.setMaxTotal(maxTotal);
        config.setMaxIdle(maxTotal);
        pool = new ShardedJedisPool(config, Collections.singletonList(new JedisShardInfo(host, port)));
    }

    public ShardedJedis getResource() {
        return pool.getResource();
    }

    /**
     * A null connection is ignored; closing a pooled ShardedJedis hands it back to the pool.
     */
    public void returnResource(ShardedJedis jedis) {
        if (jedis != null) {
            jedis.close();
        }
    }

    public void destroy() {
        pool.close();
    }
}
