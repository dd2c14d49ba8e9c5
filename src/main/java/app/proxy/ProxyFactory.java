/*
 * Builds a dynamic proxy that implements one interface, is defined in this class's class loader
 * and routes every call to the given handler.
 */
package app.proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;

public final class ProxyFactory {

    public static <T> T createProxy(Class<T> interfaceToProxy, InvocationHandler invocationHandler) {
        // A null handler yields null instead of a proxy.
        if (invocationHandler == null) {
            return null;
        }

        Object proxy = Proxy.newProxyInstance(ProxyFactory.class.getClassLoader(), new Class<?>[] { interfaceToProxy }, invocationHandler);
        return interfaceToProxy.cast(proxy);
    }
}
