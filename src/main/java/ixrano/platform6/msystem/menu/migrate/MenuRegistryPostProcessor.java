/*
 * Adds the menu migration service as a bean only when the menu.migrate setting reads true. It does
 * this during Spring's bean-definition phase, before singletons are created, so otherwise the
 * service is never defined at all. postProcessBeanFactory does nothing.
 */
package ixrano.platform6.msystem.menu.migrate;

import ixrano.platform6.core.properties.PlatformProperties;

import org.slf4j.LoggerFactory;
import org.springframework.beans.BeansException;
import org.springframework.beans.factory.config.ConfigurableListableBeanFactory;
import org.springframework.beans.factory.support.BeanDefinitionBuilder;
import org.springframework.beans.factory.support.BeanDefinitionRegistry;
import org.springframework.beans.factory.support.BeanDefinitionRegistryPostProcessor;
import org.springframework.stereotype.Component;

@Component
class MenuRegistryPostProcessor implements BeanDefinitionRegistryPostProcessor {

  @Override
  public void postProcessBeanDefinitionRegistry(BeanDefinitionRegistry registry)
      throws BeansException {
    String key = "menu.migrate";
    if (!PlatformProperties.getBoolean(key)) {
      LoggerFactory.getLogger("菜单迁移").debug("配置文件中【menu.migrate】不存在或者配置为false,不执行菜单迁移.");
      return;
    }
    // The bean name is the fully qualified class name of MenuMigrateService, built as a root
    // definition with default settings.
    registry.registerBeanDefinition(MenuMigrateService.class.getName(),
        BeanDefinitionBuilder.rootBeanDefinition(MenuMigrateService.class).getBeanDefinition());
  }

  @Override
  public void postProcessBeanFactory(
      ConfigurableListableBeanFactory configurableListableBeanFactory) throws BeansException {

  }

}
