/*
 * Turns search-screen input into store actions and browser navigation, using the activity, store,
 * settings, callback and direction held by one dependencies object. Typing dispatches query,
 * shortcut-picker and private-suggestion-prompt actions to the store; tapping a URL or search
 * terms, or calling openSearchOrUrl, first invokes the callback and then opens the browser through
 * HomeActivity.openToBrowserAndLoad.
 */
package app.callback;

import app.awesomebar.SearchSuggestionListener;
import app.settings2.BrowserSettings;
import app.toolbar.SearchListener;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode;
import com.talvono.browser.oversea.search.SearchFragmentAction;
import com.talvono.browser.oversea.search.SearchFragmentDependencies;

import mozilla.components.browser.state.search.SearchEngine;
import mozilla.components.concept.engine.EngineSession;

public final class SearchFragmentInteractor implements SearchListener, SearchSuggestionListener {
    public final SearchFragmentDependencies environment;
    public SearchFragmentInteractor(SearchFragmentDependencies searchFragmentDependencies) {
        this.environment = searchFragmentDependencies;
    }
    @Override
    public final void onUrlTapped(String url, EngineSession.LoadUrlFlags flags) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(flags, "flags");

        SearchFragmentDependencies searchFragmentDependencies = environment;
        // The callback runs before navigation; the URL is loaded with no search engine and the
        // search flag false, keeping the caller's load flags.
        searchFragmentDependencies.callback.invoke();
        HomeActivity.openToBrowserAndLoad(searchFragmentDependencies.activity, url, searchFragmentDependencies.direction, (SearchEngine) null, false, flags, false, false, 952);

    }

    @Override
    public final void onTextChanged(String text) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(text, "text");

        SearchFragmentDependencies dependencies = environment;
        mozilla.components.lib.state.Store store = dependencies.store;
        // Both comparisons read the state before UpdateQuery is dispatched, so they test the text
        // against the URL and search terms already held.
        boolean isUrl = kotlin.jvm.internal.Intrinsics.areEqual(((SearchFragmentState) store.getState()).url, text);
        boolean isSearchTerms = kotlin.jvm.internal.Intrinsics.areEqual(((SearchFragmentState) store.getState()).searchTerms, text);
        store.dispatch(new SearchFragmentAction.UpdateQuery(text));

        boolean showClipboard = false;
        // The picker flag is true only when clipboard suggestions are enabled and the text is
        // empty or equals the current URL or search terms; typing "a" over a URL of "b" gives
        // false.
        if ((isUrl || isSearchTerms || text.length() == 0) && dependencies.settings.getClipboardSuggestionsEnabled()) {
            showClipboard = true;
        }
        store.dispatch(new SearchFragmentAction.ShowShortcutPicker(showClipboard));

        HomeActivity homeActivity = dependencies.activity;
        mozilla.components.lib.state.Store store2 = dependencies.store;
        boolean value = false;
        // The prompt is allowed only for non-empty text in private mode when private suggestions
        // are off and their prompt has not yet been shown.
        if ((text.length() > 0) && (
                (BrowsingMode) homeActivity.getBrowsingModeManager().getMode()).isPrivate()) {
            BrowserSettings settings = dependencies.settings;
            if (!settings.getPrivateSuggestionsEnabled() && !settings.getPrivateSuggestionsPromptShown()) {
                value = true;
            }
        }
        store2.dispatch(new SearchFragmentAction.AllowPrivateSuggestionsPrompt(value));
    }
    @Override
    public final void onSearchTermsTapped(String searchTerms) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(searchTerms, "searchTerms");
        SearchFragmentDependencies searchFragmentDependencies = environment;
        searchFragmentDependencies.callback.invoke();

        // The engine comes from the current state's engine choice, and the terms are opened as a
        // search.
        SearchEngine engine = ((SearchFragmentState) searchFragmentDependencies.store.getState()).searchEngineSource.getSearchEngine();
        HomeActivity.openToBrowserAndLoad(searchFragmentDependencies.activity, searchTerms, searchFragmentDependencies.direction, engine, true, (EngineSession.LoadUrlFlags) null, false, false, 968);
    }
    public final void openSearchOrUrl(String url, boolean isSearch) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        // Blank input, such as "   ", returns before the callback runs or anything loads.
        if (kotlin.text.StringsKt.isBlank(url)) {
            return;
        }
        SearchFragmentDependencies searchFragmentDependencies = this.environment;
        searchFragmentDependencies.callback.invoke();

        SearchEngine engine = ((SearchFragmentState) searchFragmentDependencies.store.getState()).searchEngineSource.getSearchEngine();
        HomeActivity.openToBrowserAndLoad(searchFragmentDependencies.activity, url, searchFragmentDependencies.direction, engine, isSearch, null, false, false, 840);
    }
}
