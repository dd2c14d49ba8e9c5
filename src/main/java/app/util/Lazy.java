/*
 * Read-only view of a value plus whether it is initialized yet.
 */
package app.util;

public interface Lazy<T> {
    T getValue();

    boolean isInitialized();
}
