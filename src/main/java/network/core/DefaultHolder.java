/*
 * Marker interface with a shared, memberless default instance named DEFAULT.
 */
package network.core;

public interface DefaultHolder {
    DefaultHolder DEFAULT = new DefaultHolder() {
    };
}
