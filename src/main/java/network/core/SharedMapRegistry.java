/*
 * Singleton holding one shared ConcurrentHashMap, built once when InstanceHolder is first loaded
 * and reached through InstanceHolder.instance.map.
 */
package network.core;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 持有共享Map的单例
 */
public final class SharedMapRegistry {

    public ConcurrentHashMap map;

    /**
     * 由JVM保证线程同步实例化一次
     */
    public static final class InstanceHolder {
        public static final SharedMapRegistry instance;

        static {
            SharedMapRegistry registry = new SharedMapRegistry();
            registry.map = new ConcurrentHashMap<>();
            instance = registry;
        }
    }
}
