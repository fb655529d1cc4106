package com.fenlazo.framework.extcomponent.security.util;

import java.lang.reflect.Field;

/**
 * 反射工具
 */
public class BeanUtils {

    private BeanUtils() {
    }

    /**
     * 取得类中声明的字段，本类没有时依次在父类中查找
     *
     * @throws NoSuchFieldException if neither the class nor any superclass declares the field
     */
    public static Field getDeclaredField(Class clazz, String fieldName) throws NoSuchFieldException {
        for (Class c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException("No such field: " + (clazz == null ? null : clazz.getName()) + "." + fieldName);
    }
}
