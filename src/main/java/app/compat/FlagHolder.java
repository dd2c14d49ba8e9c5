/*
 * Immutable holder that carries one boolean value set at construction.
 */
package app.compat;

public final class FlagHolder {
    public final boolean value;

    public FlagHolder(boolean value) {
        this.value = value;
    }
}
