/*
 * Holds one shared Logger tagged SearchFragmentStore.
 */
package com.talvono.browser.oversea.search;

import mozilla.components.support.base.log.logger.Logger;

public final class SearchStoreLogger {
    public static final Logger logger = new Logger("SearchFragmentStore");
}
