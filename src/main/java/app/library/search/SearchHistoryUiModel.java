/*
 * Immutable UI state for the search dialog, wrapping one Event that carries a list of search
 * results; equality and hashing go by that event alone.
 */
package app.library.search;

import app.common.Event;

import java.util.List;

public final class SearchHistoryUiModel {
    public final Event<List<SearchResult2>> searchResult;

    public SearchHistoryUiModel(Event<? extends List<SearchResult2>> searchResult) {
        // The cast only narrows the generic type; with erasure nothing is checked at runtime.
        this.searchResult = (Event<List<SearchResult2>>) searchResult;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchHistoryUiModel)) {
            return false;
        }
        SearchHistoryUiModel searchHistoryUiModel = (SearchHistoryUiModel) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.searchResult, searchHistoryUiModel.searchResult);
    }

    @Override
    public final int hashCode() {
        Event<List<SearchResult2>> searchResult = this.searchResult;
        // A null event hashes to 0, consistent with areEqual treating two nulls as equal.
        return searchResult == null ? 0 : searchResult.hashCode();
    }

    @Override
    public final String toString() {
        return "SearchHistoryOrBookmarkUiModel(searchResult=" + this.searchResult + ")";
    }
}
