package app.feedback;

import com.talvono.browser.oversea.base.data.datasource.FeedbackReplyPagingSource;
import com.talvono.browser.oversea.customtabs.CustomTabWindowFeature;
import com.talvono.browser.oversea.settings.feedback.FeedbackInfoCallback;
import com.talvono.browser.oversea.settings.feedback.FeedbackViewModel;

import app.datasource.BrowserDataSourceHolder;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;
import mozilla.components.browser.state.state.CustomTabSessionState;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.concept.engine.EngineSession;

import mozilla.components.concept.engine.window.WindowRequest;
import mozilla.components.feature.tabs.TabsUseCases;

/**
 * Builds one of three results when invoke() is called, chosen by kind. Each field is cast per kind, so
 * a source, argument or extra of the wrong type fails with ClassCastException only when invoke() runs,
 * not at construction.
 * (The third, a Mozilla feature-search use case, is kept in ProviderTaskLibraryCases.)
 */
public final class ProviderTask implements Function0 {
    public final int kind;
    public final Object source;
    public final Object argument;
    public final Object extra;

    public ProviderTask(Object source, Object argument, Object extra, int kind) {
        this.kind = kind;
        this.source = source;
        this.argument = argument;
        this.extra = extra;
    }

    @Override
    public final Object invoke() {
        // Kind 0 makes a reply paging source and kind 1 opens a tab for a window request.
        switch (this.kind) {
            case 0:
                // apiService is read again on each call, so every new paging source gets its
                // current value.
                BrowserDataSourceHolder apiService = (BrowserDataSourceHolder) ((FeedbackViewModel) source).apiService.getValue();
                String feedbackId = (String) argument;
                FeedbackInfoCallback feedbackInfoCallback = (FeedbackInfoCallback) extra;
                return new FeedbackReplyPagingSource(apiService, feedbackId, feedbackInfoCallback);
            case 1:
                CustomTabWindowFeature customTabWindowFeature = (CustomTabWindowFeature) source;
                TabsUseCases.AddNewTabUseCase openInNewSession = customTabWindowFeature.tabsUseCases.getAddTab();
                CustomTabSessionState selection = (CustomTabSessionState) argument;
                String id = selection.getId();
                WindowRequest windowRequest = (WindowRequest) extra;
                // A new selected tab, child of the custom tab, on the engine session the request prepared.
                openInNewSession.invoke("about:blank", true, true, id, EngineSession.LoadUrlFlags.Companion.none(), null, windowRequest.prepare(), SessionState.Source.Internal.NewTab.INSTANCE, "", selection.getContent().getPrivate());
                // The request is started only after the new tab has been opened.
                windowRequest.start();
                return Unit.INSTANCE;
        }
        throw new IllegalStateException("ProviderTask kind " + kind + " is not in this build");
    }
}
