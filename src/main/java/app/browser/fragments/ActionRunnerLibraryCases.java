/*
 * Runs one no-argument action picked by type. Type 1 dispatches a CancelDownloadAction for a tab's
 * download through the downloads feature's cancel use case. Type 3 passes a recommended-app row
 * click, with the row's root view and AppData, to the delegate's listener. Owner, extra and
 * subject are cast per type, so a wrong object fails with ClassCastException, and any other type
 * throws IllegalArgumentException.
 */
package app.browser.fragments;

import app.handlers.RecommendClickHandler;
import search.adapters.AppRecommendDelegate;
import com.talvono.browser.oversea.base.data.model.AppData;
import mozilla.components.browser.state.action.ContentAction;
import mozilla.components.browser.state.state.content.DownloadState;
import mozilla.components.feature.downloads.DownloadsFeature;
import android.widget.LinearLayout;
import mozilla.components.browser.state.state.SessionState;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

/**
 * Library internals split from ActionRunner: type 1 is the downloads feature's cancel lambda (it reads the feature's
 * internal use cases), 3 the click of AppRecommendDelegate's rows (an adapter-delegates library class, listed among
 * the library internals). Only AppRecommendDelegate builds type 3.
 */
public final class ActionRunnerLibraryCases implements Function0 {
    public final int type;
    /**
     * For type 1, owner is the DownloadsFeature, subject the SessionState and extra the
     * DownloadState. For type 3, owner is the AppRecommendDelegate, subject the AppData and extra
     * the view holder.
     */
    public final Object owner;
    public final Object subject;
    public final Object extra;

    /**
     * The second argument becomes extra and the third becomes subject, the reverse of the field
     * order, so callers must pass them in this order.
     */
    public ActionRunnerLibraryCases(Object obj, Object obj2, Object obj3, int i) {
        this.type = i;
        this.owner = obj;
        this.extra = obj2;
        this.subject = obj3;
    }

    @Override
    public final Object invoke() {
        Object subject = this.subject;
        Object extra = this.extra;
        Object owner = this.owner;
        switch (this.type) {
            case 1: {
                mozilla.components.feature.downloads.DownloadsUseCases.CancelDownloadRequestUseCase cancelUseCase = ((DownloadsFeature) owner).d.b;
                String tabId = ((SessionState) subject).getId();
                String downloadId = ((DownloadState) extra).getId();
                cancelUseCase.getClass();
                // Null ids fail here, before the action is built.
                Intrinsics.checkNotNullParameter(tabId, "tabId");
                Intrinsics.checkNotNullParameter(downloadId, "downloadId");
                ContentAction.CancelDownloadAction action = new ContentAction.CancelDownloadAction(tabId, downloadId);
                cancelUseCase.a.a(action);
                return Unit.INSTANCE;
            }
            case 3: {
                RecommendClickHandler listener = ((AppRecommendDelegate) owner).listener;
                // With no listener set, the click is ignored.
                if (listener != null) {
                    // Extra is cast only after the listener check, so with no listener a wrong
                    // extra goes unnoticed.
                    AppRecommendDelegate.AppRecommendViewHolder appRecommendViewHolder = (AppRecommendDelegate.AppRecommendViewHolder) extra;
                    LinearLayout root = (LinearLayout) appRecommendViewHolder.binding.root;
                    Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                    listener.o(root, appRecommendViewHolder.c(), (AppData) subject);
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalArgumentException("type " + this.type);
        }
    }
}
