/*
 * Binds a view's click or long click to a public one-argument method of a target object. The
 * method is looked up by name once, when the listener is set, and each event then calls it through
 * reflection with the clicked view.
 */
package xyz.elnevia.commons.utils;

import android.view.View;

import java.lang.reflect.Method;

/**
 * Sets listeners that call a public method of a target, found by name, with the view.
 */
public final class ListenerUtils {

    public static void setOnClickListener(View view, Object target, String methodName) {
        final Method method = findMethod(target, methodName);
        view.setOnClickListener(v -> invoke(method, target, v));
    }

    public static void setOnLongClickListener(View view, Object target, String methodName) {
        final Method method = findMethod(target, methodName);
        // A long click counts as handled only when the method returns Boolean true; a void method
        // yields null, so the event is not consumed.
        view.setOnLongClickListener(v -> Boolean.TRUE.equals(invoke(method, target, v)));
    }

    private static Method findMethod(Object target, String methodName) {
        try {
            // getMethod finds only public methods taking exactly a View, so a missing one fails at
            // once with IllegalArgumentException rather than at click time.
            return target.getClass().getMethod(methodName, View.class);
        } catch (NoSuchMethodException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static Object invoke(Method method, Object target, View view) {
        try {
            // An exception thrown inside the method arrives wrapped in InvocationTargetException
            // and is rethrown as IllegalStateException.
            return method.invoke(target, view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
