package app.actions2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Equality and hash delegate to the wrapped function. A lambda does not override equals, so
 * two callbacks are equal only when they wrap the same instance. A null value makes equals and
 * hashCode throw.
 */
public final class NegativeActionCallback {
    public final Function0<Unit> value;

    public NegativeActionCallback(Function0<Unit> actionTask) {
        this.value = actionTask;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof NegativeActionCallback) {
            Object other = ((NegativeActionCallback) obj).value;
            if (this.value.equals(other)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "NegativeActionCallback(value=" + this.value + ")";
    }
}
