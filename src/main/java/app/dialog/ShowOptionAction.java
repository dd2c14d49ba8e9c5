/*
 * Configures a ConfirmDialog for ShowHelper.showWithOptions: fixed title and button text, the
 * message from messageRes, the positive action and checkbox listener; negativeAction keeps its
 * default.
 */
package app.dialog;

import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ShowOptionAction implements Function1 {

    public final int messageRes;
    public final Function0 positiveAction;
    public final Function1 checkedListener;

    public ShowOptionAction(int messageRes, Function0 positiveAction, Function1 checkedListener) {
        this.messageRes = messageRes;
        this.positiveAction = positiveAction;
        this.checkedListener = checkedListener;
    }

    @Override
    public final Object invoke(Object receiver) {
        ConfirmDialog dialog = (ConfirmDialog) receiver;
        Intrinsics.checkNotNullParameter(dialog, "$this$show");
        dialog.setTitleRes(2131952572);
        dialog.setMessageRes(this.messageRes);
        dialog.setButtonText(2131951787);
        dialog.positiveAction = this.positiveAction;
        // The next line shows, with View.VISIBLE (0), the layout whose state description
        // setCheckedState updates.
        dialog.checkedListener = this.checkedListener;
        ((LinearLayout) dialog.binding.iconView).setVisibility(0);
        return Unit.INSTANCE;
    }
}
