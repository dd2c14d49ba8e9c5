package app.toolbar;

import mozilla.components.concept.engine.EngineSession;

/**
 * Taps on the search page's suggestions: an address to load or search terms to search.
 */
public interface SearchListener {

    void onUrlTapped(String url, EngineSession.LoadUrlFlags flags);

    void onSearchTermsTapped(String searchTerms);
}
