package com.jm.ads;

import java.lang.reflect.Method;

public final class ReflectInvoker {

    public static Object invoke(String className, String methodName, Class<?>[] paramTypes, Object[] args) {
        // 1. 获取类的 Class 对象
        try {
            Class<?> clazz = Class.forName(className);

            // 2. 获取静态方法 Method 对象
            Method method = clazz.getDeclaredMethod(methodName, paramTypes);
            method.setAccessible(true); // 确保私有方法可访问

            // 3. 调用静态方法
            Object result = method.invoke(clazz, args);
            return result;
        } catch (Throwable e) {
            throw ReflectInvoker.<RuntimeException>rethrow(e);
        }
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
