/*
 * Runs a zero-argument action chosen by kind. Kind 0 first invokes the Function0 held in first,
 * then has the MediaItem in second select the MediaState in third. Every other kind does nothing.
 * Both paths return Unit.
 */
package app.media2;

import app.media.MediaItem;
import app.media.MediaState;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/** Library internals split from DispatchedAction (a Matisse menu entry); no caller in the app constructs kind 0. */
public final class DispatchedActionLibraryCases implements Function0 {

    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The argument order differs from the field order: kind comes last here.
     */
    public DispatchedActionLibraryCases(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 0: {
                Function0 function0 = (Function0) first;
                function0.invoke();
                ((MediaItem) second).selection.select((MediaState) third);
                return Unit.INSTANCE;
            }
        }
        return Unit.INSTANCE;
    }
}
