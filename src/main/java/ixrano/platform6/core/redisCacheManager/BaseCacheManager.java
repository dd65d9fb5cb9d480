/*
 * Writes the JSON of a bean into every hash and field its returnCacheKey names, and reads one
 * field back into a given type.
 */
package ixrano.platform6.core.redisCacheManager;

import ixrano.platform6.commons.utils.JsonHelper;
import ixrano.platform6.core.redis.RedisTemplate;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * Reads and writes cached beans: hash = prefix, field = the bean's key, value = its JSON.
 */
@Component
public class BaseCacheManager {
    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * Objects that are not BaseCacheBean are ignored; the bean is serialized once and the same
     * JSON goes to every hash/field pair.
     */
    public void insertCache(Object bean) {
        if (!(bean instanceof BaseCacheBean)) {
            return;
        }
        String json = JsonHelper.getInstance().writeValueAsString(bean);
        for (Map.Entry<String, ?> key : ((BaseCacheBean) bean).returnCacheKey().entrySet()) {
            // String.valueOf turns a null key value into the field "null" rather than failing.
            redisTemplate.opsForHash().put(key.getKey(), String.valueOf(key.getValue()), json);
        }
    }

    public void delByField(String prefix, String field) {
        redisTemplate.opsForHash().delete(prefix, field);
    }

    public void delAll(String prefix) {
        // Removes the whole hash, that is every cached bean under the prefix.
        redisTemplate.delete(prefix);
    }

    public Object getObjectFromCache(String prefix, String field, Class<?> type) {
        Object json = redisTemplate.opsForHash().get(prefix, field);
        // A missing field gives null; the cast holds because the template stores hash values as
        // strings.
        return json == null ? null : JsonHelper.getInstance().readValue((String) json, type);
    }
}
