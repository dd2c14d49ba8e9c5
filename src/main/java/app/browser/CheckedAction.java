package app.browser;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A dialog's checkbox callback before the caller sets one, by kind: 5 ignores the new state.
 */
public final class CheckedAction implements Function1<Boolean, Unit> {

    public final int kind;

    public CheckedAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Unit invoke(Boolean checked) {
        if (kind != 5) {
            throw new IllegalArgumentException("CheckedAction kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
