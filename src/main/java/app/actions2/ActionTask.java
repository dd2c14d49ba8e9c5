package app.actions2;

import kotlin.Unit;

import app.tasks.PostedTask;
import app.views.ViewState;

import W8.d_2;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.jvm.internal.Intrinsics;

import d9.p_2;
import d9.s_2;

import kotlin.jvm.functions.Function0;

import com.talvono.browser.oversea.tabstray.viewholders.TabsTrayViewHolder;

import mozilla.components.browser.state.state.content.DownloadState;
import mozilla.components.concept.engine.prompt.PromptRequest;
import mozilla.components.feature.downloads.DownloadsFeature;
import mozilla.components.feature.prompts.PromptFeature;

/**
 * Kind 0 sends a download-cancel action for the tab. Kind 1 posts the selected tab's position to
 * the tray view. Every other kind passes the prompt to promptFeature.
 */
public final class ActionTask implements Function0 {
    public final int kind;
    public final Object target;
    public final p_2 state;
    public final Object payload;

    public ActionTask(Ta.b_2 target, p_2 state, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.state = state;
        this.payload = payload;
    }

    /**
     * Always sets kind 1. viewState is not stored.
     */
    public ActionTask(TabsTrayViewHolder holder, s_2 selected, ViewState viewState, GridLayoutManager layoutManager) {
        this.kind = 1;
        this.target = holder;
        this.state = selected;
        this.payload = layoutManager;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                mozilla.components.feature.downloads.a_2.a_3 cancelDownload = ((DownloadsFeature) this.target).d.a;
                String tabId = this.state.a();
                String downloadId = ((DownloadState) this.payload).k;
                cancelDownload.getClass();
                Intrinsics.checkNotNullParameter(tabId, "tabId");
                Intrinsics.checkNotNullParameter(downloadId, "downloadId");
                d_2.b_2 action = new d_2.b_2(tabId, downloadId);
                cancelDownload.a.a(action);
                return Unit.INSTANCE;
            case 1:
                TabsTrayViewHolder holder = (TabsTrayViewHolder) this.target;
                s_2 selected = (s_2) this.state;
                GridLayoutManager layoutManager = (GridLayoutManager) this.payload;
                // index counts tabs in the order c9.a_2.g returns them, and the match posts index
                // + 1. For example, the third tab has index 2, so 3 is posted.
                int index = 0;
                d9.b_2 browserState = holder.store.e;
                Intrinsics.checkNotNullParameter(browserState, "<this>");
                for (Object obj : c9.a_2.g(browserState, false)) {
                    // index starts at 0 and only grows, so the else branch is reached only after
                    // it overflows past Integer.MAX_VALUE.
                    if (index >= 0) {
                        if (Intrinsics.areEqual(((s_2) obj).a, selected.a)) {
                            holder.view.post(new PostedTask(index + 1, 2, layoutManager));
                            // Stops at the first match. When no tab matches, nothing is posted.
                            break;
                        }
                        index++;
                    } else {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            default:
                PromptFeature promptFeature = (PromptFeature) this.target;
                String tabId2 = this.state.a();
                PromptRequest.o_2 activePrompt = (PromptRequest.o_2) this.payload;
                promptFeature.c(tabId2, activePrompt.b, null);
                return Unit.INSTANCE;
        }
    }
}
