package ixrano.platform6.core.redisCacheManager;

import ixrano.platform6.core.properties.PlatformProperties;

/**
 * Whether Redis runs as a cluster, where pipelines are not used.
 */
public class JedisPipelineUtil {
    public static boolean isRedisCluster() {
        return PlatformProperties.getBoolean("redis.cluster");
    }
}
