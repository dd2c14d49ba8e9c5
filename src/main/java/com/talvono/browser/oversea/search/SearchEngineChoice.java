/*
 * Represents the search engine choice as either a specific engine wrapped in Default or the
 * NoEngine singleton, whose getSearchEngine returns null. Callers read the engine through the
 * shared abstract getter without knowing which case they hold.
 */
package com.talvono.browser.oversea.search;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.search.SearchEngine;

public abstract class SearchEngineChoice {
    public abstract SearchEngine getSearchEngine();

    public static final class Default extends SearchEngineChoice {
        public final SearchEngine searchEngine;

        public Default(SearchEngine searchEngine) {
            this.searchEngine = searchEngine;
        }

        @Override
        public final SearchEngine getSearchEngine() {
            return this.searchEngine;
        }

        @Override
        public final boolean equals(Object obj) {
            if (this == obj) return true;
            if (!(obj instanceof Default)) return false;
            Default that = (Default) obj;
            return Intrinsics.areEqual(searchEngine, that.searchEngine);
        }

        @Override
        public final int hashCode() {
            // Delegates to the engine's hash, in step with equals comparing the wrapped engines
            // through areEqual.
            return this.searchEngine.hashCode();
        }

        @Override
        public final String toString() {
            return "Default(searchEngine=" + searchEngine + ")";
        }
    }

    public static final class NoEngine extends SearchEngineChoice {
        /**
         * NoEngine has no equals override, so its single shared INSTANCE is matched by identity.
         */
        public static final NoEngine INSTANCE = new NoEngine();

        @Override
        public final SearchEngine getSearchEngine() {
            return null;
        }
    }
}
