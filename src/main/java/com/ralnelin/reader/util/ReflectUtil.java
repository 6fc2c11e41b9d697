/*
 * Returns the class given as the first type argument of a class's generic superclass; e.g. for
 * class X extends Base<Book> it returns Book.class.
 */
package com.ralnelin.reader.util;

import java.lang.reflect.ParameterizedType;

public class ReflectUtil {
    /**
     * 父类的第一个泛型参数，clazz 须为指定了泛型参数的子类（如匿名子类）
     */
    @SuppressWarnings("unchecked")
    public static <T> Class<T> getGenericClass(Class<?> clazz) {
        ParameterizedType type = (ParameterizedType) clazz.getGenericSuperclass();
        return (Class<T>) type.getActualTypeArguments()[0];
    }
}
