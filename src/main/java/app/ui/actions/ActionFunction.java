/*
 * Adapts two callbacks taking three arguments to Function3: type 0 forwards a delete request for
 * an input-history entry to the history view's listener, and any other type handles an SSL error
 * for a browser fragment by either showing a confirmation dialog or cancelling the load. Every
 * branch returns Unit.
 */
package app.ui.actions;

import app.browser.CallbackDispatcher2;
import app.browser.EngineActionHandler;
import app.browser.fragments.BrowserFragmentAction;
import app.callback.ActionDispatcher;
import app.dialog.ConfirmDialog;

import android.content.Context;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;

import kotlin.jvm.functions.Function3;

import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.data.bean.InputHistoryEntity;
import com.talvono.browser.oversea.search.suggestion.SearchKeywordHistoryView;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.Unit;

public final class ActionFunction implements Function3 {
    public final int type;
    public final Object initializer;

    public ActionFunction(int i, Object initializer) {
        this.type = i;
        this.initializer = initializer;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2, Object arg3) {
        Object initializer = this.initializer;
        switch (this.type) {
            case 0:
                View view = (View) arg1;
                ((Integer) arg2).getClass();
                InputHistoryEntity entity = (InputHistoryEntity) arg3;
                Intrinsics.checkNotNullParameter(view, "<unused var>");
                Intrinsics.checkNotNullParameter(entity, "inputHistoryEntity");
                CallbackDispatcher2 deleteInputHistoryItemListener = ((SearchKeywordHistoryView) initializer).historyAdapterListener;
                // With no listener set on the view the delete request is dropped.
                if (deleteInputHistoryItemListener != null) {
                    deleteInputHistoryItemListener.invoke(entity);
                }

                return Unit.INSTANCE;
            default:
                String url = (String) arg1;
                SslErrorHandler sslErrorHandler = (SslErrorHandler) arg2;
                SslError error = (SslError) arg3;
                List<String> urlSchemas = BaseBrowserFragment.urlSchemas;
                Intrinsics.checkNotNullParameter(sslErrorHandler, "sslErrorHandler");
                Intrinsics.checkNotNullParameter(error, "error");
                // The dialog appears only for the URL the error belongs to; an error for any other
                // URL cancels the load at once.
                if (Intrinsics.areEqual(url, error.getUrl())) {
                    BaseBrowserFragment baseBrowserFragment = (BaseBrowserFragment) initializer;
                    // When isAdded() is false, no dialog is shown and the load is cancelled.
                    if (baseBrowserFragment.isAdded()) {
                        int initialCount = ConfirmDialog.initialCount;
                        Context activity = baseBrowserFragment.requireContext();
                        // Both dialog actions wrap this call's sslErrorHandler, so the choice made
                        // in the dialog applies to the load that raised this error.
                        ActionDispatcher confirmAction = new ActionDispatcher(2, sslErrorHandler);
                        BrowserFragmentAction cancelAction = new BrowserFragmentAction(sslErrorHandler, 0, baseBrowserFragment);
                        new ConfirmDialog(activity).showIfAvailable(new EngineActionHandler(confirmAction, 2, cancelAction));
                        return Unit.INSTANCE;
                    }

                    sslErrorHandler.cancel();
                    return Unit.INSTANCE;
                }

                sslErrorHandler.cancel();
                return Unit.INSTANCE;
        }
    }
}
