package ixrano.platform6.core.redisCacheManager;

import java.util.Collections;
import java.util.Map;

/**
 * A bean kept in the Redis cache: one hash per prefix, the field its key, the value its JSON.
 */
public interface BaseCacheBean {
    String returnId();

    default String returnValidFlag() {
        return null;
    }

    /**
     * Hash name to field of every cache entry of this bean.
     */
    default Map<String, ?> returnCacheKey() {
        return Collections.singletonMap(prefix(), returnId());
    }

    String prefix();

    default String returnAppId() {
        return null;
    }
}
