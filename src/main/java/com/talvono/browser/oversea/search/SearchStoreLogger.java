package com.talvono.browser.oversea.search;

import Ua.a_2;

public final class SearchStoreLogger {
    /**
     * One shared logger, tagged "SearchFragmentStore", for the store's log output.
     */
    public static final a_2 logger = new a_2("SearchFragmentStore");
}
