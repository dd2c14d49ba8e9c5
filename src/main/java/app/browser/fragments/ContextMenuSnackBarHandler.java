package app.browser.fragments;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.browser.BrowserActionLambda;
import app.common.ToastHelper;
import app.di.CustomSnackbar;

/**
 * Shows feedback for context-menu actions. Both the snackbar and the toast use the view given at
 * construction.
 */
public final class ContextMenuSnackBarHandler implements mozilla.components.feature.contextmenu.a_2.b_2 {
    public final View view;

    public ContextMenuSnackBarHandler(View view) {
        d7.f_2.e(view, "view");
        this.view = view;
    }

    @Override
    public final void a(View snackBarParentView, int message, int actionTextResId, int actionTitleResId, c7.l<? super View, P6.h_2> onActionCallback) {
        d7.f_2.e(snackBarParentView, "snackBarParentView");
        // A snackbar with an action button when a callback and a title are given, a toast otherwise
        if (onActionCallback != null && actionTitleResId != 0) {
            CustomSnackbar snackBar = CustomSnackbar.Factory.make(CustomSnackbar.FACTORY, view, -1, 20);
            String snackBarTextMessage = view.getContext().getString(message);
            d7.f_2.d(snackBarTextMessage, "getString(...)");
            TextView snackTextView = (TextView) snackBar.binding.messageView;
            snackTextView.setText(snackBarTextMessage);
            String actionTitleText = view.getContext().getString(actionTitleResId);
            d7.f_2.d(actionTitleText, "getString(...)");
            // The callback is wrapped together with this handler before it is bound to the action
            // button.
            BrowserActionLambda safeOnClick = new BrowserActionLambda(onActionCallback, 3, this);
            snackBar.showAction(actionTitleText, safeOnClick);
            snackBar.show();
        } else {
            // The action title and callback are dropped on this path, so only the message text is
            // shown.
            ToastHelper toastHelper = ToastHelper.INSTANCE;
            Context viewContext = view.getContext();
            d7.f_2.d(viewContext, "getContext(...)");
            String toastMessage = view.getContext().getString(message);
            d7.f_2.d(toastMessage, "getString(...)");
            toastHelper.getClass();
            ToastHelper.showToast(viewContext, toastMessage);
        }
    }
}
