/*
 * Holds one process-wide copy-on-write listener list, created during class initialization and
 * reached through INSTANCE, so iteration tolerates concurrent adds.
 */
package network.core;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ListenerRegistry {
    public static final ListenerRegistry INSTANCE;

    public CopyOnWriteArrayList listeners;

    static {
        ListenerRegistry registry = new ListenerRegistry();
        registry.listeners = new CopyOnWriteArrayList();
        INSTANCE = registry;
    }
}
