package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for AndroidEventBus's EventBus: register() scans the object's class and superclasses for
 * {@link Subscriber} methods; post(event, tag) calls every registered method whose tag equals the
 * tag and whose parameter type accepts the event's class (boolean/int/... take their boxed events).
 * Methods are always called on the main thread: directly when posting from it, otherwise through a
 * main-Looper Handler. A null event reaches nobody. Exceptions thrown by a method reach the poster
 * (or the main Looper).
 */
public class EventBus {

    private static final EventBus DEFAULT = new EventBus();

    /**
     * Registered objects in registration order, and beside each its subscriber methods. An object is
     * held once however often it registers.
     */
    private final List<Object> subscribers = new ArrayList<>();
    private final List<List<Method>> subscriberMethods = new ArrayList<>();

    private Handler mainHandler;

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null) {
            return;
        }
        List<Method> methods = findSubscriberMethods(subscriber.getClass());
        synchronized (subscribers) {
            if (indexOf(subscriber) < 0) {
                subscribers.add(subscriber);
                subscriberMethods.add(methods);
            }
        }
    }

    public void unregister(Object subscriber) {
        synchronized (subscribers) {
            int index = indexOf(subscriber);
            if (index >= 0) {
                subscribers.remove(index);
                subscriberMethods.remove(index);
            }
        }
    }

    public void post(final Object event, final String tag) {
        if (event == null) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            deliver(event, tag);
        } else {
            synchronized (this) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    deliver(event, tag);
                }
            });
        }
    }

    /**
     * Calls the matching methods. Each target is checked again just before its call, so an object
     * unregistered by an earlier call receives nothing more.
     */
    private void deliver(Object event, String tag) {
        List<Object> targets = new ArrayList<>();
        List<Method> matches = new ArrayList<>();
        synchronized (subscribers) {
            for (int i = 0; i < subscribers.size(); i++) {
                for (Method method : subscriberMethods.get(i)) {
                    if (method.getAnnotation(Subscriber.class).tag().equals(tag)
                            && accepts(method.getParameterTypes()[0], event.getClass())) {
                        targets.add(subscribers.get(i));
                        matches.add(method);
                    }
                }
            }
        }
        for (int i = 0; i < targets.size(); i++) {
            synchronized (subscribers) {
                if (indexOf(targets.get(i)) < 0) {
                    continue;
                }
            }
            invoke(matches.get(i), targets.get(i), event);
        }
    }

    /**
     * Position of this very object (not an equal one) among the registered; -1 if absent. Callers
     * hold the lock.
     */
    private int indexOf(Object subscriber) {
        for (int i = 0; i < subscribers.size(); i++) {
            if (subscribers.get(i) == subscriber) {
                return i;
            }
        }
        return -1;
    }

    private static void invoke(Method method, Object target, Object event) {
        try {
            method.invoke(target, event);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Subscriber methods of the class and its superclasses. A non-private method overridden lower
     * down is taken once, from the lowest class.
     */
    private static List<Method> findSubscriberMethods(Class<?> clazz) {
        List<Method> methods = new ArrayList<>();
        Set<String> overridable = new HashSet<>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("android.")) {
                break;
            }
            for (Method method : c.getDeclaredMethods()) {
                if (method.getAnnotation(Subscriber.class) == null
                        || method.getParameterTypes().length != 1) {
                    continue;
                }
                if (!Modifier.isPrivate(method.getModifiers())) {
                    String signature = method.getName() + "(" + method.getParameterTypes()[0].getName() + ")";
                    if (!overridable.add(signature)) {
                        continue;
                    }
                }
                method.setAccessible(true);
                methods.add(method);
            }
        }
        return methods;
    }

    /**
     * Whether a parameter of this type can take an event of this class; primitives take their box.
     */
    private static boolean accepts(Class<?> parameterType, Class<?> eventClass) {
        if (parameterType.isPrimitive()) {
            return eventClass == box(parameterType);
        }
        return parameterType.isAssignableFrom(eventClass);
    }

    private static Class<?> box(Class<?> primitive) {
        if (primitive == boolean.class) {
            return Boolean.class;
        } else if (primitive == int.class) {
            return Integer.class;
        } else if (primitive == long.class) {
            return Long.class;
        } else if (primitive == double.class) {
            return Double.class;
        } else if (primitive == float.class) {
            return Float.class;
        } else if (primitive == short.class) {
            return Short.class;
        } else if (primitive == byte.class) {
            return Byte.class;
        } else if (primitive == char.class) {
            return Character.class;
        }
        return Void.class;
    }
}
