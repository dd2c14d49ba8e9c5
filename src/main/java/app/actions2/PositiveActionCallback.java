package app.actions2;

import app.browser.fragments.ActionRunner;

/**
 * Equality and hash delegate to the wrapped ActionRunner. A null value makes equals and hashCode
 * throw NullPointerException, while equals(null) returns false.
 */
public final class PositiveActionCallback {
    public final ActionRunner value;

    public PositiveActionCallback(ActionRunner actionRunner) {
        this.value = actionRunner;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof PositiveActionCallback) {
            ActionRunner other = ((PositiveActionCallback) obj).value;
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
