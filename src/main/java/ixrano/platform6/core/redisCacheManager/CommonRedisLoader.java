package ixrano.platform6.core.redisCacheManager;

import ixrano.platform6.core.properties.PlatformProperties;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.ContextRefreshedEvent;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

/**
 * Finds every RedisCacheLoader bean by the name (full or simple) of the class it registers,
 * reloads one on request, and loads them all at start-up when platform.cache.initLoad is true.
 */
@Component
public class CommonRedisLoader {
    @Autowired(required = false)
    private List<RedisCacheLoader<?, ?>> loaders = Collections.emptyList();

    @Autowired
    private BaseCacheManager baseCacheManager;

    private Map<String, RedisCacheLoader<?, ?>> byName() {
        Map<String, RedisCacheLoader<?, ?>> map = new HashMap<>();
        for (RedisCacheLoader<?, ?> loader : loaders) {
            Class<?> type = loader.registerLoaderMapper();
            if (type != null) {
                map.put(type.getName(), loader);
                map.put(type.getSimpleName(), loader);
            }
        }
        return map;
    }

    /**
     * Empties the cache hash of the class registered under that name and runs its loader.
     */
    public void reloadRegisterDTO(String beanClassName) throws Exception {
        RedisCacheLoader<?, ?> loader = byName().get(beanClassName);
        if (loader == null) {
            throw new IllegalArgumentException("no cache loader is registered for " + beanClassName);
        }
        Class<?> type = loader.registerLoaderMapper();
        if (BaseCacheBean.class.isAssignableFrom(type)) {
            baseCacheManager.delAll(((BaseCacheBean) type.getDeclaredConstructor().newInstance()).prefix());
        }
        loader.loader();
    }

    @EventListener
    public void onStart(ContextRefreshedEvent event) {
        if (event.getApplicationContext().getParent() == null && PlatformProperties.getBoolean("platform.cache.initLoad")) {
            for (RedisCacheLoader<?, ?> loader : loaders) {
                loader.loader();
            }
        }
    }
}
