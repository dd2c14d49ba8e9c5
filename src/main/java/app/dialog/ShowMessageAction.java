/*
 * Configures a ConfirmDialog with a fixed title and button text, a message formatted from a
 * resource with the given string as its argument, the positive action and the checkbox listener;
 * negativeAction keeps its default.
 */
package app.dialog;

import app.browser.ComponentSupplier;
import app.browser.UiActionHandler;

import android.content.Context;
import android.widget.LinearLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ShowMessageAction implements Function1 {

    public final Context context;
    public final String message;
    public final Function0<Unit> positiveAction;
    public final Function1<? super Boolean, Unit> toggleListener;

    /**
     * uiActionHandler becomes positiveAction and componentSupplier becomes toggleListener.
     */
    public ShowMessageAction(Context context, String message, Function0<Unit> uiActionHandler, Function1<? super Boolean, Unit> componentSupplier) {
        this.context = context;
        this.message = message;
        this.positiveAction = uiActionHandler;
        this.toggleListener = componentSupplier;
    }

    @Override
    public final Object invoke(Object receiver) {
        ConfirmDialog dialog = (ConfirmDialog) receiver;
        Intrinsics.checkNotNullParameter(dialog, "$this$show");
        dialog.setTitleRes(2131951783);
        dialog.setMessage(this.context.getString(2131951781, this.message));
        dialog.setButtonText(2131951782);
        dialog.positiveAction = this.positiveAction;
        // After this, setVisibility(0), which is View.VISIBLE, shows the layout whose state
        // description setCheckedState updates.
        dialog.checkedListener = this.toggleListener;
        ((LinearLayout) dialog.binding.iconView).setVisibility(0);
        return Unit.INSTANCE;
    }
}
