/*
 * A plain holder that pairs a string key with a concurrent map and has no behaviour of its own.
 */
package app.network.model;

import java.util.concurrent.ConcurrentHashMap;

public final class CacheHolder {
    public String key;
    public ConcurrentHashMap cache;
}
