package ixrano.platform6.core.redisCacheManager;

import java.util.Collection;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.AfterReturning;
import org.aspectj.lang.annotation.Aspect;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Keeps the cache in step with a BaseCacheMybatisService method that returned normally:
 * insert and update write each argument of the beanClass type (collections element by
 * element); delete removes the first String argument from the IxranoCache prefix or the bean's
 * own, or else every cache entry of the bean that insert wrote. A cache failure is logged and
 * never undoes the write.
 */
@Aspect
@Component
public class CacheAspect {
    private static final Logger LOGGER = LoggerFactory.getLogger(CacheAspect.class);

    @Autowired
    private BaseCacheManager baseCacheManager;

    @AfterReturning("@annotation(service) && @annotation(cache)")
    public void afterWrite(JoinPoint jp, BaseCacheMybatisService service, IxranoCache cache) {
        try {
            if ("delete".equals(service.methodType())) {
                delete(jp.getArgs(), cache);
            } else {
                for (Object arg : jp.getArgs()) {
                    if (arg instanceof Collection) {
                        for (Object item : (Collection<?>) arg) {
                            write(item, cache);
                        }
                    } else {
                        write(arg, cache);
                    }
                }
            }
        } catch (RuntimeException | ReflectiveOperationException e) {
            LOGGER.error("cache update after " + jp.getSignature() + " failed", e);
        }
    }

    private void write(Object arg, IxranoCache cache) {
        if (cache.beanClass().isInstance(arg)) {
            baseCacheManager.insertCache(arg);
        }
    }

    private void delete(Object[] args, IxranoCache cache) throws ReflectiveOperationException {
        for (Object arg : args) {
            if (arg instanceof String) {
                String prefix = cache.prefix();
                if (StringUtils.isEmpty(prefix) && BaseCacheBean.class.isAssignableFrom(cache.beanClass())) {
                    prefix = ((BaseCacheBean) cache.beanClass().getDeclaredConstructor().newInstance()).prefix();
                }
                if (StringUtils.isNotEmpty(prefix)) {
                    baseCacheManager.delByField(prefix, (String) arg);
                }
                return;
            }
            if (cache.beanClass().isInstance(arg) && arg instanceof BaseCacheBean) {
                for (Map.Entry<String, ?> key : ((BaseCacheBean) arg).returnCacheKey().entrySet()) {
                    baseCacheManager.delByField(key.getKey(), String.valueOf(key.getValue()));
                }
                return;
            }
        }
    }
}
