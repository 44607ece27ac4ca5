/*
 * Returns the first type argument of clazz's generic superclass. Without concrete type arguments
 * the casts throw ClassCastException.
 */
package com.ralnelin.reader.util;

import java.lang.reflect.ParameterizedType;

/**
 * 泛型类型工具
 */
public class GenericTypeUtil {

    /**
     * 父类的第一个泛型参数，例如 new CommodityListTask&lt;ReadFont&gt;(...) {} 得到 ReadFont
     */
    public static Class getGenericClass(Class<?> clazz) {
        ParameterizedType type = (ParameterizedType) clazz.getGenericSuperclass();
        return (Class) type.getActualTypeArguments()[0];
    }
}
