/*
 * Implements a one-argument callback bound to a browser fragment: mode 0 re-runs the current
 * search with a newly chosen engine, and any other mode requests permissions with code 3. Mode 0
 * works only through the fragment's lazily held dependencies, calling them in order: a Boolean
 * gate, a supplier of the current string, a list of engines used to find the search terms in that
 * string, then a state supplier and a dispatcher that receives the new URL. If any step yields
 * false or null, mode 0 stops and returns Unit without dispatching anything.
 */
package app.browser.fragments;

import android.net.Uri;

import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;

import app.browser.callbacks.BrowserEngineDependencies;
import app.settings.provider.ActivityUtils;
import app.settings.provider.SearchEngineUtilsKt;

import java.util.List;

import kotlin.Pair;

import mozilla.components.browser.state.search.SearchEngine;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * Handles a search engine selection or a permission request; the mode selects the action.
 */
public final class SearchEngineHandler implements Function1 {
    /**
     * Mode 0 has its own case; any other value runs the permission request.
     */
    public final int mode;
    public final BaseBrowserFragment fragment;

    public SearchEngineHandler(BaseBrowserFragment browserFragment, int i) {
        mode = i;
        fragment = browserFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        BaseBrowserFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                SearchEngine searchEngine = (SearchEngine) obj;
                List<String> list = BaseBrowserFragment.internalSchemes;
                BrowserEngineDependencies browserEngineDependencies = (BrowserEngineDependencies) fragment.searchEngineSwitchDependencies.getValue();
                // When the gate yields false nothing else is read and no search is dispatched.
                if (((Boolean) browserEngineDependencies.valueSupplier.invoke()).booleanValue()) {
                    String str = (String) browserEngineDependencies.sessionSupplier.invoke();
                    if (str != null) {
                        // The current string is matched against the engine list; the second
                        // element of the returned pair holds the search terms, and a null pair or
                        // null terms stops the switch.
                        Pair findSearchEngine = SearchEngineUtilsKt.findSearchEngine(str, (List) browserEngineDependencies.viewSupplier.invoke(), false);
                        if (findSearchEngine != null) {
                            String searchTerms = (String) findSearchEngine.getSecond();
                            if (searchTerms != null) {
                                Uri engineUri = searchEngine.getResultsUrl();
                                String uri = engineUri.toString();
                                // The new engine's results URL and the terms are logged before the
                                // search URL is built.
                                AppAnalytics.logSearchEngineUrl(uri, searchTerms);
                                // Only the first result URL is used. An empty list throws
                                // IndexOutOfBoundsException here.
                                String buildSearchUrl = ActivityUtils.buildSearchUrl(searchEngine.getResultUrls().get(0), searchTerms);
                                // The state supplier is invoked for its effect and its result is
                                // discarded, always before the URL is dispatched.
                                browserEngineDependencies.stateSupplier.invoke();
                                // The dispatcher receives the URL built from the new engine and
                                // the extracted terms.
                                browserEngineDependencies.callbackDispatcher.invoke(buildSearchUrl);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                String[] strArr = (String[]) obj;
                List<String> list2 = BaseBrowserFragment.internalSchemes;
                // Request code 3 keeps this requestPermissions call distinct from mode 0 of
                // BrowserPermissionHandler, which passes 2.
                fragment.requestPermissions(strArr, 3);
                return Unit.INSTANCE;
        }
    }
}
