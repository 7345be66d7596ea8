/*
 * Wraps reflection so that callers get a Method or a result, or null. getStaticMethod goes through
 * getMethod with the class itself as the target, and invoke accepts a null Method, so a failed
 * lookup turns straight into a null result. Every failure is logged through the DocumentReaderApi
 * singleton's logger.
 */
package reflection;

import com.ralnevio.documentreader.api.DocumentReaderApi;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reflective lookups and calls that never throw: a failure is logged and gives null.
 */
public final class ReflectionUtils {
    private ReflectionUtils() {
    }

    /**
     * The public static method of that name that takes no arguments.
     */
    public static Method getStaticMethod(Class clazz, String name) {
        // The class is passed as the target, so getMethod searches it directly; nothing checks
        // that the method found is static.
        return getMethod(clazz, name);
    }

    /**
     * The public method of that name and parameter types on the target's class, or on the target
     * itself when the target is a class.
     */
    public static Method getMethod(Object target, String name, Class... parameterTypes) {
        if (target == null)
            return null;
        // Class.getMethod finds public methods only, inherited ones included.
        Class clazz = target instanceof Class ? (Class) target : target.getClass();
        try {
            return clazz.getMethod(name, parameterTypes);
        } catch (NoSuchMethodException e) {
            // The null returned here is what makes a later invoke give null too.
            DocumentReaderApi.getInstance().logger.logError(e);
            return null;
        }
    }

    /**
     * The method's return value, or null when the method is null or the call fails.
     */
    public static Object invoke(Object target, Method method, Object... args) {
        if (method == null)
            return null;
        try {
            // For a static method the target is ignored and may be null.
            return method.invoke(target, args);
        } catch (InvocationTargetException e) {
            // Logs the exception the method itself threw, not the reflective wrapper around it.
            DocumentReaderApi.getInstance().logger.logError(e.getCause() != null ? e.getCause() : e);
        } catch (Exception e) {
            DocumentReaderApi.getInstance().logger.logError(e);
        }
        // A void method also returns null, so a null result does not by itself mean failure.
        return null;
    }
}
