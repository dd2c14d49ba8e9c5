/*
 * Turns incoming Android intents into browser actions for either private or normal tabs, depending
 * on the mode fixed at construction. process picks a handler by action. View-style actions load
 * the intent's data URI. A send extracts a web URL from the shared text or else searches that
 * text. Search actions load or search the query extra. Loading and searching both count this
 * mode's tabs in the app store's current state, and at 30 or more, when the selected tab is one of
 * them, the work goes into that tab instead of a new one.
 */
package app.di;

import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.LinkedList;

import mozilla.components.browser.state.state.ExternalPackage;
import mozilla.components.browser.state.state.BrowserState;
import mozilla.components.browser.state.state.TabSessionState;
import mozilla.components.browser.state.state.SessionState;
import app.settings.provider.SettingsProvider;
import processing.IntentProcessor;
import mozilla.components.support.base.log.logger.Logger;
import mozilla.components.concept.engine.EngineSession;
import mozilla.components.feature.session.SessionUseCases;
import mozilla.components.feature.tabs.TabsUseCases;
import mozilla.components.support.ktx.kotlin.StringKt;
import mozilla.components.support.utils.SafeIntent;
import mozilla.components.support.utils.WebURLFinder;
import mozilla.components.feature.search.SearchUseCases;
import kotlin.text.StringsKt;

public final class BrowserTabIntentProcessor implements IntentProcessor {

    @SuppressWarnings("all")
    public BrowserTabIntentProcessor(Context context, TabsUseCases tabsUseCases, SessionUseCases sessionUseCases, SearchUseCases searchUseCases, boolean isPrivate) {
        this.context = context;
        this.tabsUseCases = tabsUseCases;
        this.sessionUseCases = sessionUseCases;
        this.searchUseCases = searchUseCases;
        this.isPrivate = isPrivate;
    }

    public final Context context;

    public final TabsUseCases tabsUseCases;

    public final SessionUseCases sessionUseCases;

    public final SearchUseCases searchUseCases;

    /**
     * Decides which tabs count toward the 30-tab limit and whether new tabs and searches open
     * privately; it is fixed for the life of this processor.
     */
    public final boolean isPrivate;

    public final Logger logger = new Logger("BrowserTabIntentProcessor");

    /**
     * A true result means the intent was consumed; a null action or any action outside the six
     * listed returns false and leaves the intent for another processor.
     */
    @Override
    public final boolean process(Intent intent, String callingPackageName) {
        SafeIntent safeIntent = new SafeIntent(intent);
        logger.debug("process intent:" + intent + ", safeIntent:" + safeIntent + ", action:" + intent.getAction() + ", callingPackage:" + callingPackageName, null);
        String action = intent.getAction();
        if (action == null) {
            return false;
        }
        switch (action) {
            // ACTION_MAIN shares the view path, so a launcher intent with no data string yields
            // false there.
            case Intent.ACTION_MAIN:
            case Intent.ACTION_VIEW:
            case NfcAdapter.ACTION_NDEF_DISCOVERED:
                return processViewIntent(safeIntent);
            case Intent.ACTION_SEND:
                return processSendIntent(safeIntent);
            case Intent.ACTION_WEB_SEARCH:
            case Intent.ACTION_SEARCH:
                // The raw intent is passed along as well, because the search handler may write an
                // extra back onto it.
                return processSearchIntent(intent, safeIntent, callingPackageName);
            default:
                return false;
        }
    }

    private boolean processViewIntent(final SafeIntent safeIntent) {
        String uriString = safeIntent.getDataString();
        logger.debug("processViewIntent uriString:" + uriString, null);
        // An empty or absent data string is not handled and no tab is touched.
        if (uriString == null || uriString.length() == 0) {
            return false;
        }
        // The package details carried by the intent become the recorded source of the load.
        ExternalPackage configUri = mozilla.components.browser.state.state.ExternalPackageKt.toExternalPackage(safeIntent);
        loadUrl(uriString, new SessionState.Source.External.ActionView(configUri));
        return true;
    }

    private boolean processSendIntent(final SafeIntent safeIntent) {
        String extraText = safeIntent.getStringExtra(Intent.EXTRA_TEXT);
        logger.debug("processSendIntent extraText:" + extraText, null);
        // Whitespace-only text is refused, so a send never starts an empty search.
        if (extraText == null || StringsKt.isBlank(extraText)) {
            return false;
        }
        // The first match that parses with a scheme wins; only when none has a scheme does the
        // first match stand, and that may still be null.
        String uriString = new WebURLFinder(extraText).bestWebURL();
        ExternalPackage configUri = mozilla.components.browser.state.state.ExternalPackageKt.toExternalPackage(safeIntent);
        SessionState.Source.External.ActionSend source = new SessionState.Source.External.ActionSend(configUri);
        // Example: text such as "see example.com today" yields a URL and is loaded, while "best
        // pasta recipe" has none and goes to search with the whole text as the query; either way
        // the intent counts as handled.
        if (uriString != null) {
            loadUrl(uriString, source);
        } else {
            search(extraText, source);
        }
        return true;
    }

    private boolean processSearchIntent(final Intent intent, final SafeIntent safeIntent, String callingPackageName) {
        // The query is read from the "query" extra, the key used by Android's search framework.
        String searchQuery = safeIntent.getStringExtra("query");
        logger.debug("processSearchIntent searchQuery:" + searchQuery, null);
        if (searchQuery == null || StringsKt.isBlank(searchQuery)) {
            return false;
        }
        // For this one calling package nothing is loaded: the query goes onto the caller's own
        // Intent object, not the SafeIntent wrapper, and true is still returned.
        if ("com.obtezo.appstore.lite".equals(callingPackageName)) {
            // searches from this app store are handed back on the intent instead of being opened
            intent.putExtra("open_to_app_search_query", searchQuery);
        } else {
            ExternalPackage configUri = mozilla.components.browser.state.state.ExternalPackageKt.toExternalPackage(safeIntent);
            SessionState.Source.External.ActionSearch source = new SessionState.Source.External.ActionSearch(configUri);
            // StringKt.isUrl decides whether the query is loaded directly or sent to search.
            if (StringKt.isUrl(searchQuery)) {
                loadUrl(searchQuery, source);
            } else {
                search(searchQuery, source);
            }
        }
        return true;
    }

    /**
     * Loads into a new tab of this mode unless the mode already holds 30 or more tabs and the
     * selected tab belongs to this mode.
     */
    private void loadUrl(String uriString, SessionState.Source.External source) {
        logger.debug("doLoadUrl url:" + uriString + ", source:" + source, null);
        // A fresh snapshot of the shared browser store is read on each call, so the count reflects
        // the tabs open at that moment.
        BrowserState configStore = SettingsProvider.components(context).getCore().getStore().getState();
        ArrayList<TabSessionState> tabs = new ArrayList<>();
        for (TabSessionState tab : (Iterable<TabSessionState>) configStore.getTabs()) {
            // Only tabs whose private flag matches this processor's mode are counted.
            if (tab.getContent().getPrivate() == isPrivate) {
                tabs.add(tab);
            }
        }
        int size = tabs.size();
        // Example: with 35 private tabs and a private tab selected, a private processor loads into
        // the selected tab; with 35 private tabs but a normal tab selected, it still adds a tab.
        // With 29 tabs the add path is always taken.
        if (size >= 30 && isSelectedIn(tabs, configStore.getSelectedTabId())) {
            // too many tabs in this mode: load into the current tab instead of adding one
            sessionUseCases.getLoadUrl().invoke(StringKt.toNormalizedUrl(uriString), EngineSession.LoadUrlFlags.Companion.none(), null);
        } else {
            // toNormalizedUrl is applied on both branches, so a scheme-less address is normalized
            // the same way whether it reuses the selected tab or not.
            TabsUseCases.SelectOrAddUseCase loadUrlUseCase = tabsUseCases.getSelectOrAddTab();
            loadUrlUseCase.invoke(StringKt.toNormalizedUrl(uriString), isPrivate, source, EngineSession.LoadUrlFlags.Companion.external());
        }
    }

    private void search(String query, SessionState.Source.External source) {
        logger.debug("doSearch query:" + query + ", source:" + source, null);
        // The same mode-filtered 30-tab test as loadUrl, so a URL and a search arriving at the
        // same tab count go to the same place.
        BrowserState configStore = SettingsProvider.components(context).getCore().getStore().getState();
        ArrayList<TabSessionState> tabs = new ArrayList<>();
        for (TabSessionState tab : (Iterable<TabSessionState>) configStore.getTabs()) {
            if (tab.getContent().getPrivate() == isPrivate) {
                tabs.add(tab);
            }
        }
        int size = tabs.size();
        if (size >= 30 && isSelectedIn(tabs, configStore.getSelectedTabId())) {
            // too many tabs in this mode: search in the selected tab
            SearchUseCases.DefaultSearchUseCase searchUseCase = searchUseCases.getDefaultSearch();
            // The target is the store's selected tab, which belongs to this processor's mode.
            searchUseCase.invoke(query, source, configStore.getSelectedTabId(), null);
        } else if (isPrivate) {
            // Below the limit, private processors start the search in a new private tab and normal
            // ones in a new normal tab.
            SearchUseCases.NewTabSearchUseCase searchUseCase = searchUseCases.getNewPrivateTabSearch();
            searchUseCase.invoke(query, source, true, null, null);
        } else {
            SearchUseCases.NewTabSearchUseCase searchUseCase = searchUseCases.getNewTabSearch();
            searchUseCase.invoke(query, source, true, null, null);
        }
    }

    /**
     * A linear scan by tab id. A null selected id matches nothing, because equals(null) is false,
     * so with no selection the new-tab branch is taken.
     */
    private static boolean isSelectedIn(ArrayList<TabSessionState> tabs, String selectedId) {
        for (TabSessionState tab : tabs) {
            if (tab.getId().equals(selectedId)) {
                return true;
            }
        }
        return false;
    }
}
