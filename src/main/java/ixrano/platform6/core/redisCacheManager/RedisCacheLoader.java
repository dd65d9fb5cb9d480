package ixrano.platform6.core.redisCacheManager;

import java.util.Collection;

/**
 * Loads the cache of one bean type; CommonRedisLoader finds it by that type's name.
 */
public abstract class RedisCacheLoader<T, C extends Collection<T>> {
    public abstract void loader();

    @SuppressWarnings("rawtypes")
    public abstract Class registerLoaderMapper();
}
