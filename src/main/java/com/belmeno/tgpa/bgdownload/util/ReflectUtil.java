/*
 * Wraps class lookup, public method lookup and static invocation by reflection. Every failure is
 * logged at error level under TGPA_BD_ReflectUtil and turned into a null return, so a caller can't
 * tell a failure from a method that returned null or void.
 */
package com.belmeno.tgpa.bgdownload.util;

import java.lang.reflect.Method;

/**
 * <p>
 * 反射调用工具，类或方法不存在、调用失败时返回null
 * </p>
 */
public class ReflectUtil {

    private static final String TAG = "TGPA_BD_ReflectUtil";

    public static Class<?> findClass(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            Logger.error(TAG, "[findClass]: " + className + " not found: " + e);
        }
        return null;
    }

    /**
     * getMethod finds only public methods, inherited ones included. A null target also ends up as
     * null, because its NullPointerException is caught.
     */
    public static Method findMethod(Object target, String name, Class[] parameterTypes) {
        try {
            return target.getClass().getMethod(name, parameterTypes);
        } catch (Throwable e) {
            Logger.error(TAG, "[findMethod]: " + name + " not found: " + e);
        }
        return null;
    }

    public static Object invokeStatic(String className, String methodName) {
        return invokeStaticWithArgs(className, methodName, new Class[]{}, new Object[]{});
    }

    /**
     * A missing class returns null after findClass has logged it. The method must be static, since
     * it is invoked with no receiver.
     */
    public static Object invokeStaticWithArgs(String className, String methodName, Class[] parameterTypes, Object[] args) {
        try {
            Class<?> clazz = findClass(className);
            return clazz == null ? null : clazz.getMethod(methodName, parameterTypes).invoke(null, args);
        } catch (Throwable e) {
            Logger.error(TAG, "[invokeStaticWithArgs]: " + className + "." + methodName + " fail: " + e);
        }
        return null;
    }
}
