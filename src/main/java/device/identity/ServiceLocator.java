/*
 * Static registry mapping a class to a single instance. Entries are stored directly with put or
 * created lazily from a factory registered with putFactory. get runs a factory under a lock, at
 * most once per registration, and then drops it.
 */
package device.identity;

import java.util.concurrent.ConcurrentHashMap;

public final class ServiceLocator {
    private static final ConcurrentHashMap<Class, Object> instances = new ConcurrentHashMap<>();
    private static final ConcurrentHashMap<Class, Factory> providers = new ConcurrentHashMap<>();

    public static <T> T get(Class<T> cls) {
        // The first read takes no lock. The second lookup inside the lock stops two threads from
        // both running the factory.
        Object service = instances.get(cls);
        if (service == null) {
            synchronized (instances) {
                service = instances.get(cls);
                if (service == null) {
                    Factory factory = providers.get(cls);
                    if (factory != null) {
                        service = factory.create();
                        if (service != null) {
                            instances.put(cls, service);
                        }
                        // The factory is removed even when it returned null, so later gets return
                        // null until put or putFactory is called again.
                        providers.remove(cls);
                    }
                }
            }
        }
        return (T) service;
    }

    public static <T> void put(Class<T> cls, T instance) {
        instances.put(cls, instance);
    }

    public static <T> void putFactory(Class<T> cls, Factory factory) {
        providers.put(cls, factory);
    }

}
