/*
 * Configures a ConfirmDialog for ShowHelper.showSimple with a fixed title, the message from
 * messageRes and the negative action; button texts stay as inflated, and positiveAction and
 * checkedListener keep their defaults.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ShowSimpleAction implements Function1 {

    public final int messageRes;
    public final Function0 negativeAction;

    public ShowSimpleAction(int messageRes, Function0<Unit> negativeAction) {
        this.messageRes = messageRes;
        this.negativeAction = negativeAction;
    }

    @Override
    public final Object invoke(Object receiver) {
        ConfirmDialog dialog = (ConfirmDialog) receiver;
        Intrinsics.checkNotNullParameter(dialog, "$this$show");
        dialog.setTitleRes(2131951911);
        dialog.setMessageRes(this.messageRes);
        dialog.negativeAction = this.negativeAction;
        return Unit.INSTANCE;
    }
}
