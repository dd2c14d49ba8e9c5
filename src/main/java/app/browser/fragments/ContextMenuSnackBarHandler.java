/*
 * Shows context-menu feedback for a page. When an action callback and a nonzero action title are
 * given, it shows a custom snackbar with the message and an action button; otherwise it shows a
 * plain toast of the message. Messages are resolved from resource ids through the stored view's
 * context. The snackbar is attached to the stored view, not to the parent view passed in.
 */
package app.browser.fragments;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.browser.BrowserActionLambda;
import app.common.ToastHelper;
import app.di.CustomSnackbar;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ContextMenuSnackBarHandler implements mozilla.components.feature.contextmenu.ContextMenuCandidate.SnackbarDelegate {
    public final View view;

    public ContextMenuSnackBarHandler(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        this.view = view;
    }

    @Override
    public final void show(View snackBarParentView, int message, int actionTextResId, int actionTitleResId, Function1<? super View, Unit> onActionCallback) {
        Intrinsics.checkNotNullParameter(snackBarParentView, "snackBarParentView");
        // A snackbar with an action button when a callback and a title are given, a toast otherwise
        if (onActionCallback != null && actionTitleResId != 0) {
            CustomSnackbar snackBar = CustomSnackbar.SnackbarBuilder.make(CustomSnackbar.FACTORY, view, -1, 20);
            String snackBarTextMessage = view.getContext().getString(message);
            Intrinsics.checkNotNullExpressionValue(snackBarTextMessage, "getString(...)");
            TextView snackTextView = (TextView) snackBar.binding.clearStatement;
            snackTextView.setText(snackBarTextMessage);
            String actionTitleText = view.getContext().getString(actionTitleResId);
            Intrinsics.checkNotNullExpressionValue(actionTitleText, "getString(...)");
            // The action runs through a wrapper built from the callback and this handler rather
            // than the raw callback.
            BrowserActionLambda safeOnClick = new BrowserActionLambda(onActionCallback, 3, this);
            snackBar.showAction(actionTitleText, safeOnClick);
            // The action is set before show(), so the button is in place when the snackbar
            // appears.
            snackBar.show();
        } else {
            ToastHelper toastHelper = ToastHelper.INSTANCE;
            Context viewContext = view.getContext();
            Intrinsics.checkNotNullExpressionValue(viewContext, "getContext(...)");
            String toastMessage = view.getContext().getString(message);
            Intrinsics.checkNotNullExpressionValue(toastMessage, "getString(...)");
            toastHelper.getClass();
            // The toast uses the view's context and the same message resource as the snackbar
            // branch.
            ToastHelper.showToast(viewContext, toastMessage);
        }
    }
}
