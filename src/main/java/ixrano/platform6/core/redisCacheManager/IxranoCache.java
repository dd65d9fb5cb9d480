package ixrano.platform6.core.redisCacheManager;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The cached bean type of a BaseCacheMybatisService method and, for deletes, the hash it is
 * removed from (empty: the bean's own prefix).
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface IxranoCache {
    Class<?> beanClass();

    String prefix() default "";
}
