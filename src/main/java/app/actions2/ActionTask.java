package app.actions2;

import kotlin.Unit;

import app.tasks.PostedTask;
import app.views.ViewState;

import mozilla.components.browser.state.action.ContentAction;

import androidx.recyclerview.widget.GridLayoutManager;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.state.SessionState;
import mozilla.components.browser.state.state.TabSessionState;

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
    public final SessionState state;
    public final Object payload;

    public ActionTask(mozilla.components.support.base.feature.LifecycleAwareFeature target, SessionState state, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.state = state;
        this.payload = payload;
    }

    /**
     * Always sets kind 1. viewState is not stored.
     */
    public ActionTask(TabsTrayViewHolder holder, TabSessionState selected, ViewState viewState, GridLayoutManager layoutManager) {
        this.kind = 1;
        this.target = holder;
        this.state = selected;
        this.payload = layoutManager;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                mozilla.components.feature.downloads.DownloadsUseCases.CancelDownloadRequestUseCase cancelDownload = ((DownloadsFeature) this.target).getUseCases().getCancelDownloadRequest();
                String tabId = this.state.getId();
                String downloadId = ((DownloadState) this.payload).getId();
                cancelDownload.getClass();
                Intrinsics.checkNotNullParameter(tabId, "tabId");
                Intrinsics.checkNotNullParameter(downloadId, "downloadId");
                ContentAction.CancelDownloadAction action = new ContentAction.CancelDownloadAction(tabId, downloadId);
                cancelDownload.invoke(tabId, downloadId);
                return Unit.INSTANCE;
            case 1:
                TabsTrayViewHolder holder = (TabsTrayViewHolder) this.target;
                TabSessionState selected = (TabSessionState) this.state;
                GridLayoutManager layoutManager = (GridLayoutManager) this.payload;
                // index counts tabs in the order getNormalOrPrivateTabs returns them, and the match posts index
                // + 1. For example, the third tab has index 2, so 3 is posted.
                int index = 0;
                mozilla.components.browser.state.state.BrowserState browserState = holder.store.getState();
                Intrinsics.checkNotNullParameter(browserState, "<this>");
                for (Object obj : mozilla.components.browser.state.selector.SelectorsKt.getNormalOrPrivateTabs(browserState, false)) {
                    // index starts at 0 and only grows, so the else branch is reached only after
                    // it overflows past Integer.MAX_VALUE.
                    if (index >= 0) {
                        if (Intrinsics.areEqual(((TabSessionState) obj).getId(), selected.getId())) {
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
                String tabId2 = this.state.getId();
                PromptRequest activePrompt = (PromptRequest) this.payload;
                promptFeature.onCancel(tabId2, activePrompt.getUid(), null);
                return Unit.INSTANCE;
        }
    }
}
