/*
 * Links the suggestion view to the search listener. At construction it may register a
 * SearchSuggestionProvider whose use-case callbacks pass tapped URLs and search terms to the
 * interactor instead of acting on them. onInputChanged forwards each new query to the view. The
 * provider is added only when search suggestions are enabled and, in private mode, the
 * private-suggestions setting is also on.
 */
package com.talvono.browser.oversea.search.browserawesomebar;

import app.actions.SecondaryActionLambda;

import app.callback.ActionDispatcher;
import app.callback.SearchFragmentState;

import app.di.ServiceRegistry;

import kotlin.Lazy;

import app.settings2.BrowserSettings;

import androidx.lifecycle.ViewTreeLifecycleOwner;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleOwnerKt;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode;

import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

import mozilla.components.browser.state.search.SearchEngine;
import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.concept.engine.Engine;
import mozilla.components.concept.engine.EngineSession;
import mozilla.components.feature.awesomebar.provider.SearchSuggestionProvider;

import app.toolbar.SearchListener;

public final class AwesomeBarSuggestionController {
    public final HomeActivity activity;
    public final SearchListener interactor;
    public final SearchSuggestionView searchView;
    /**
     * Resolved on first getValue and cast to ServiceRegistry at each use; the constructor reads it
     * at once to get settings.
     */
    public final Lazy components;

    public AwesomeBarSuggestionController(HomeActivity activity, SearchListener interactor, SearchSuggestionView searchView) {
        Intrinsics.checkNotNullParameter(interactor, "interactor");
        this.activity = activity;
        this.interactor = interactor;
        this.searchView = searchView;
        this.components = kotlin.LazyKt.lazy(new SecondaryActionLambda(3, this));
        // Read only when a provider is built, so when suggestions are off this value is never
        // created.
        Lazy engine = kotlin.LazyKt.lazy(new ActionDispatcher(1, this));
        // Suggestion URL taps go to interactor.onUrlTapped with their flags; additionalHeaders is
        // not passed on.
        mozilla.components.feature.session.SessionUseCases.LoadUrlUseCase sessionUseCases = new mozilla.components.feature.session.SessionUseCases.LoadUrlUseCase() {
            @Override
            public final void invoke(String url, EngineSession.LoadUrlFlags flags, Map<String, String> additionalHeaders) {
                Intrinsics.checkNotNullParameter(url, "url");
                Intrinsics.checkNotNullParameter(flags, "flags");
                AwesomeBarSuggestionController.this.interactor.onUrlTapped(url, flags);
            }
        };
        // Only the search terms reach the interactor; the engine and url arguments are not passed
        // on.
        mozilla.components.feature.search.SearchUseCases.SearchUseCase searchUseCases = new mozilla.components.feature.search.SearchUseCases.SearchUseCase() {
            @Override
            public final void invoke(String text, SearchEngine searchEngine, String url) {
                Intrinsics.checkNotNullParameter(text, "searchTerms");
                AwesomeBarSuggestionController.this.interactor.onSearchTermsTapped(text);
            }
        };
        BrowserSettings settings = ((ServiceRegistry) this.components.getValue()).getSettings();
        boolean showSearchSuggestions = settings.getShowSearchSuggestions();
        // With suggestions off no provider is added, so this controller contributes nothing to the
        // view.
        if (showSearchSuggestions) {
            // In private mode suggestions also need the private-mode setting
            if (((BrowsingMode) activity.getBrowsingModeManager().getMode()).isPrivate()) {
                BrowsingMode browsingModeManager = (BrowsingMode) activity.getBrowsingModeManager().getMode();
                if (!browsingModeManager.isPrivate()) {
                    return;
                }
                BrowserSettings settings2 = ((ServiceRegistry) this.components.getValue()).getSettings();
                boolean enablePrivateBrowsingSearchSuggest = settings2.getShowSearchSuggestionsInPrivate();
                if (!enablePrivateBrowsingSearchSuggest) {
                    // Returning here ends the constructor with no provider registered, so private
                    // mode shows no suggestions from this controller.
                    return;
                }
            }
            BrowserStore store = ((ServiceRegistry) this.components.getValue()).getCore().getStore();
            mozilla.components.concept.fetch.Client client = (mozilla.components.concept.fetch.Client) ((ServiceRegistry) this.components.getValue()).getCore().client.getValue();
            SearchSuggestionProvider.Mode mode = SearchSuggestionProvider.Mode.MULTIPLE_SUGGESTIONS;
            Engine engine2 = (Engine) engine.getValue();
            // Ordinal 0 maps to a non-private request and 1 to a private one; any other ordinal
            // throws NoWhenBranchMatchedException.
            int i = ((BrowsingMode) activity.getBrowsingModeManager().getMode()).ordinal();
            boolean request2IsPrivate = false;
            if (i == 0) {
                request2IsPrivate = false;
            } else if (i == 1) {
                request2IsPrivate = true;
            } else {
                throw new NoWhenBranchMatchedException();
            }
            // Passes the two local use cases, so taps on these suggestions go to the interactor,
            // together with the private flag worked out above.
            searchView.addProviders(new SearchSuggestionProvider(activity, store, searchUseCases, sessionUseCases, client, engine2, request2IsPrivate));
        }
    }

    public final void onInputChanged(SearchFragmentState state, boolean allowAutocomplete) {
        Intrinsics.checkNotNullParameter(state, "state");
        SearchSuggestionView searchSuggestionView = searchView;
        // Null is rejected on the next line, so a state with no query throws instead of reaching
        // the view.
        String text = state.query;
        Intrinsics.checkNotNullParameter(text, "text");
        // ViewTreeLifecycleOwner.get returns null when the view is not in a tree with a lifecycle
        // owner, and the input change is then dropped.
        LifecycleOwner viewLifecycleOwner = ViewTreeLifecycleOwner.get(searchSuggestionView);
        if (viewLifecycleOwner != null) {
            searchSuggestionView.onInputChanged(viewLifecycleOwner, text, allowAutocomplete);
        }
    }
}
