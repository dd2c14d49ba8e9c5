package app.defaults;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A dialog's callback before the caller sets one, by kind: 6 is a button's action, which does
 * nothing.
 */
public final class DefaultAction implements Function0<Unit> {

    public final int kind;

    public DefaultAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Unit invoke() {
        if (kind != 6) {
            throw new IllegalArgumentException("DefaultAction kind " + kind);
        }
        return Unit.INSTANCE;
    }
}
