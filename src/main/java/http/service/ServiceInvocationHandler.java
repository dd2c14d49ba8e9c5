/*
 * Serves calls on a dynamic proxy: methods of Object run on this handler, default interface
 * methods go to the platform invoker, and every other method is parsed into a ServiceMethod once,
 * cached per Method, and invoked with the proxy and arguments. The shared cache coordinates
 * parsing so concurrent first calls for one method parse it only once.
 */
package http.service;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import javax.annotation.Nullable;

public final class ServiceInvocationHandler implements InvocationHandler {
    public final ServiceMethodCache cache;
    public final Object[] emptyArgs = new Object[0];

    public ServiceInvocationHandler(ServiceMethodCache cache) {
        this.cache = cache;
    }

    @Override
    @Nullable
    public final Object invoke(Object proxy, Method method, @Nullable Object[] args) throws Throwable {
        if (method.getDeclaringClass() == Object.class) {
            return method.invoke(this, args);
        }
        // A call with no parameters arrives with null args, and the shared empty array is passed
        // on instead so later code never sees null.
        if (args == null) {
            args = this.emptyArgs;
        }
        DefaultMethodInvoker defaultMethodInvoker = Platform.defaultMethodInvoker;
        if (defaultMethodInvoker.isDefaultMethod(method)) {
            return defaultMethodInvoker.invokeDefaultMethod(proxy, method, args);
        }
        ServiceMethodCache cache = this.cache;
        while (true) {
            Object serviceMethod = cache.methodCache.get(method);
            ServiceMethod resolved;
            lookup:
            {
                if (serviceMethod instanceof ServiceMethod) {
                    resolved = (ServiceMethod) serviceMethod;
                } else {
                    if (serviceMethod == null) {
                        // A placeholder lock marks the method as being parsed by this thread.
                        Object lock = new Object();
                        synchronized (lock) {
                            serviceMethod = cache.methodCache.putIfAbsent(method, lock);
                            if (serviceMethod == null) {
                                try {
                                    resolved = ServiceMethod.create(cache, method);
                                } catch (Throwable th) {
                                    // Removing the placeholder lets a later call try parsing
                                    // again.
                                    cache.methodCache.remove(method);
                                    throw th;
                                }
                                // The result replaces the placeholder while its lock is still
                                // held, so threads waiting on that lock find the ServiceMethod.
                                cache.methodCache.put(method, resolved);
                                break lookup;
                            }
                        }
                    }
                    // Another thread holds the placeholder; wait for it and read the result.
                    synchronized (serviceMethod) {
                        Object m = cache.methodCache.get(method);
                        if (m == null) {
                            // An empty entry means parsing failed and was removed; the loop starts
                            // over and this thread may parse it itself.
                            continue;
                        }
                        resolved = (ServiceMethod) m;
                    }
                }
            }
            return resolved.invoke(proxy, args);
        }
    }
}
