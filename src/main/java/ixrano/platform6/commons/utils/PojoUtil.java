package ixrano.platform6.commons.utils;

import ixrano.platform6.api.sysuser.dto.SysUser;
import ixrano.platform6.core.properties.PlatformConstant;
import ixrano.platform6.core.shiroSecurity.contextThread.ContextCommonHolder;

import java.beans.PropertyDescriptor;
import java.util.Date;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.util.ClassUtils;

/**
 * Bean helpers: the audit properties of a record and property copies between beans.
 */
public class PojoUtil {
    /**
     * Fills the audit properties a bean has. An insert gets an id when it has none, creator and
     * creation date, updater and update date, version 1 and valid flag "1" when unset. An update
     * gets updater and update date, and its creation properties are cleared so that a merge
     * into the stored row keeps the stored ones.
     */
    public static void setSysProperties(Object dto, PlatformConstant.OpType type) {
        BeanWrapper bean = new BeanWrapperImpl(dto);
        Object user = ContextCommonHolder.getAttribute(ContextCommonHolder.CURRENT_LOGINUSER);
        String userId = user instanceof SysUser ? ((SysUser) user).getId() : null;
        Date now = new Date();
        if (type == PlatformConstant.OpType.insert) {
            if (bean.isWritableProperty("id") && StringUtils.isBlank((String) bean.getPropertyValue("id"))) {
                bean.setPropertyValue("id", ComUtil.getId());
            }
            set(bean, "createdBy", userId);
            set(bean, "creationDate", now);
            if (bean.isWritableProperty("version") && bean.getPropertyValue("version") == null) {
                bean.setPropertyValue("version", 1L);
            }
            if (bean.isWritableProperty("validFlag") && bean.getPropertyValue("validFlag") == null) {
                bean.setPropertyValue("validFlag", "1");
            }
        } else if (type == PlatformConstant.OpType.update) {
            set(bean, "createdBy", null);
            set(bean, "creationDate", null);
        }
        if (type == PlatformConstant.OpType.insert || type == PlatformConstant.OpType.update) {
            set(bean, "lastUpdatedBy", userId);
            set(bean, "lastUpdateDate", now);
        }
    }

    private static void set(BeanWrapper bean, String property, Object value) {
        if (bean.isWritableProperty(property)) {
            bean.setPropertyValue(property, value);
        }
    }

    /**
     * Copies every property that source reads and target writes with a fitting type; with
     * ignoreNull, null values are not copied.
     */
    public static void copyProperties(Object target, Object source, boolean ignoreNull) {
        BeanWrapper from = new BeanWrapperImpl(source);
        BeanWrapper to = new BeanWrapperImpl(target);
        for (PropertyDescriptor pd : from.getPropertyDescriptors()) {
            String name = pd.getName();
            if (pd.getReadMethod() == null || !to.isWritableProperty(name)) {
                continue;
            }
            Class<?> targetType = to.getPropertyType(name);
            if (targetType == null || !ClassUtils.isAssignable(targetType, pd.getPropertyType())) {
                continue;
            }
            Object value = from.getPropertyValue(name);
            if (value != null || !ignoreNull) {
                to.setPropertyValue(name, value);
            }
        }
    }

    public static void copyProperties(Object target, Object source) {
        copyProperties(target, source, false);
    }
}
