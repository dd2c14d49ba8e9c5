/*
 * Configures a ConfirmDialog for ShowHelper.showConfirm: fixed title and both button texts from
 * resources, the given message, and both actions.
 */
package app.dialog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ShowConfirmAction implements Function1 {

    public final String message;
    public final Function0 positiveAction;
    public final Function0 negativeAction;

    public ShowConfirmAction(String message, Function0<Unit> positiveAction, Function0<Unit> negativeAction) {
        this.message = message;
        this.positiveAction = positiveAction;
        this.negativeAction = negativeAction;
    }

    @Override
    public final Object invoke(Object receiver) {
        ConfirmDialog dialog = (ConfirmDialog) receiver;
        Intrinsics.checkNotNullParameter(dialog, "$this$show");
        dialog.setTitleRes(2131952814);
        dialog.setMessage(this.message);
        dialog.setSubtitle(2131952812);
        // setButtonText also stores this resource as finishedTextRes, so a countdown would put it
        // back when it ends.
        dialog.setButtonText(2131952813);
        Function0 positiveAction = this.positiveAction;
        // Each action is null-checked before it replaces the default, so a null one throws before
        // showIfAvailable calls show().
        Intrinsics.checkNotNullParameter(positiveAction, "<set-?>");
        dialog.positiveAction = positiveAction;
        Function0 negativeAction = this.negativeAction;
        Intrinsics.checkNotNullParameter(negativeAction, "<set-?>");
        dialog.negativeAction = negativeAction;
        return Unit.INSTANCE;
    }
}
