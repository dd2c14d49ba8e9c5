package app.actions2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Equality and hash delegate to the wrapped function. A null value makes equals and hashCode
 * throw NullPointerException, while equals(null) returns false.
 */
public final class PositiveActionCallback {
    public final Function0<Unit> value;

    public PositiveActionCallback(Function0<Unit> actionRunner) {
        this.value = actionRunner;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PositiveActionCallback) {
            Object other = ((PositiveActionCallback) obj).value;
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
        return "PositiveActionCallback(value=" + this.value + ")";
    }
}
