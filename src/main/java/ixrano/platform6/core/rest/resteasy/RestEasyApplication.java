package ixrano.platform6.core.rest.resteasy;

import java.util.HashSet;
import java.util.Set;

import javax.ws.rs.core.Application;

import org.springframework.aop.framework.AopProxyUtils;
import org.springframework.context.ApplicationContext;
import org.springframework.web.context.ContextLoader;

/**
 * The JAX-RS application of the RESTEasy servlet: every @RestEasyController bean of the root
 * Spring context, the exception mapper and the JSON settings.
 */
public class RestEasyApplication extends Application {
    @Override
    public Set<Object> getSingletons() {
        return singletons(ContextLoader.getCurrentWebApplicationContext());
    }

    public static Set<Object> singletons(ApplicationContext context) {
        Set<Object> singletons = new HashSet<>();
        for (Object bean : context.getBeansWithAnnotation(RestEasyController.class).values()) {
            Object target = AopProxyUtils.getSingletonTarget(bean);
            singletons.add(target != null ? target : bean);
        }
        singletons.add(new ResponseMsgExceptionMapper());
        singletons.add(new JacksonConfig());
        return singletons;
    }
}
