/*
 * Delivers events to annotated Spring beans by reflection. doPost scans the SubscribedBean beans
 * on each call, finds public one-argument SubscribedMethod methods whose parameter type accepts
 * the event, and invokes each in turn. Calls run in the poster's thread, so a slow subscriber
 * delays the caller; exceptions are logged, not rethrown.
 */
package ixrano.platform6.core.eventbus;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;
import org.springframework.stereotype.Component;
import org.springframework.util.ClassUtils;

/**
 * Posts an event, in the caller's thread, to every SubscribedMethod of a SubscribedBean whose
 * one parameter takes it. A subscriber's failure is logged and the others still run.
 */
@Component
public class IxranoEvent implements ApplicationContextAware {
    private static final Logger LOGGER = LoggerFactory.getLogger(IxranoEvent.class);

    /**
     * Set by Spring when the bean is created; doPost needs it.
     */
    private ApplicationContext context;

    @Override
    public void setApplicationContext(ApplicationContext applicationContext) throws BeansException {
        this.context = applicationContext;
    }

    public void doPost(Object event) {
        for (Object bean : context.getBeansWithAnnotation(SubscribedBean.class).values()) {
            // getUserClass looks past a CGLIB proxy subclass, so annotations on the real class are
            // found; getMethods lists public methods only, inherited ones included.
            for (Method method : ClassUtils.getUserClass(bean).getMethods()) {
                if (method.isAnnotationPresent(SubscribedMethod.class) && method.getParameterCount() == 1
                        && method.getParameterTypes()[0].isInstance(event)) {
                    try {
                        method.invoke(bean, event);
                    } catch (InvocationTargetException e) {
                        // Logs the subscriber's own exception rather than the reflective wrapper
                        // around it.
                        LOGGER.error("subscriber " + method + " failed", e.getTargetException());
                    } catch (IllegalAccessException e) {
                        LOGGER.error("subscriber " + method + " failed", e);
                    }
                }
            }
        }
    }
}
