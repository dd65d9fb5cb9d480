package ixrano.platform6.core.spring;

import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.BeanFactoryPostProcessor;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.core.Ordered;
import org.springframework.core.PriorityOrdered;
import org.springframework.stereotype.Component;

/**
 * Static access to the root bean factory. It is kept before any singleton is created, so
 * static initialisers of beans may look beans up.
 */
@Component
public class SpringFactory implements BeanFactoryPostProcessor, PriorityOrdered {
    private static ConfigurableListableBeanFactory beanFactory;

    @Override
    public void postProcessBeanFactory(ConfigurableListableBeanFactory factory) throws BeansException {
        beanFactory = factory;
    }

    @Override
    public int getOrder() {
        return Ordered.HIGHEST_PRECEDENCE;
    }

    public static <T> T getBean(Class<T> type) {
        return beanFactory.getBean(type);
    }

    public static Object getBean(String name) {
        return beanFactory.getBean(name);
    }
}
