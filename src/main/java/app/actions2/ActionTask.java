/*
 * Cancels either a tab's pending download request or its active prompt, using the feature, tab
 * state and payload captured at construction. invoke takes the tab id from the state and the
 * download id or prompt uid from the payload, then hands both to the feature, returning Unit.
 */
package app.actions2;

import kotlin.Unit;


import mozilla.components.browser.state.action.ContentAction;


import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.state.SessionState;

import kotlin.jvm.functions.Function0;


import mozilla.components.browser.state.state.content.DownloadState;
import mozilla.components.concept.engine.prompt.PromptRequest;
import mozilla.components.feature.downloads.DownloadsFeature;
import mozilla.components.feature.prompts.PromptFeature;

/**
 * Kind 0 sends a download-cancel action for the tab. Kind 1 is in ActionTaskLibraryCases.
 * Every other kind passes the prompt to promptFeature.
 */
public final class ActionTask implements Function0 {
    /**
     * Only 0 is matched; every other value, including 1, takes the prompt branch.
     */
    public final int kind;
    /**
     * Cast to DownloadsFeature for kind 0 and to PromptFeature otherwise, so a mismatched feature
     * fails with ClassCastException only when invoke runs.
     */
    public final Object target;
    public final SessionState state;
    /**
     * A DownloadState for kind 0, a PromptRequest for any other kind.
     */
    public final Object payload;

    public ActionTask(mozilla.components.support.base.feature.LifecycleAwareFeature target, SessionState state, Object payload, int kind) {
        this.kind = kind;
        this.target = target;
        this.state = state;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                mozilla.components.feature.downloads.DownloadsUseCases.CancelDownloadRequestUseCase cancelDownload = ((DownloadsFeature) this.target).getUseCases().getCancelDownloadRequest();
                String tabId = this.state.getId();
                String downloadId = ((DownloadState) this.payload).getId();
                cancelDownload.getClass();
                // Both ids are checked before the use case runs, so a null id throws
                // NullPointerException and nothing is cancelled.
                Intrinsics.checkNotNullParameter(tabId, "tabId");
                Intrinsics.checkNotNullParameter(downloadId, "downloadId");
                ContentAction.CancelDownloadAction action = new ContentAction.CancelDownloadAction(tabId, downloadId);
                cancelDownload.invoke(tabId, downloadId);
                return Unit.INSTANCE;
            default:
                PromptFeature promptFeature = (PromptFeature) this.target;
                String tabId2 = this.state.getId();
                PromptRequest activePrompt = (PromptRequest) this.payload;
                // Passes null as the third argument.
                promptFeature.onCancel(tabId2, activePrompt.getUid(), null);
                return Unit.INSTANCE;
        }
    }
}
