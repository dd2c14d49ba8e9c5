/*
 * A plain data holder for a key/value string pair, plus a concurrent map and a list that both
 * start empty with initial capacity 16.
 */
package app.network.model;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public final class ResponseCache {
    public String key;
    public String value;
    public final ConcurrentHashMap cache = new ConcurrentHashMap<>(16);
    public ArrayList entries = new ArrayList<>(16);
}
