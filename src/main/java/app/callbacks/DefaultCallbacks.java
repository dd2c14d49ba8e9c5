package app.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * The listener a view holds until its owner sets its own: it ignores the event. kind names the
 * listener it stands in for (3: the overflow menu's row click, given the position and the item).
 */
public final class DefaultCallbacks implements Function0<Unit>, Function1<Object, Unit>, Function2<Object, Object, Unit> {
    public final int kind;

    public DefaultCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        return Unit.INSTANCE;
    }

    @Override
    public Unit invoke(Object value) {
        return Unit.INSTANCE;
    }

    @Override
    public Unit invoke(Object first, Object second) {
        return Unit.INSTANCE;
    }
}
