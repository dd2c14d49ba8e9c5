/*
 * Immutable UI state holding one optional Event that carries a search result paired with a KV
 * list. The no-argument constructor leaves the Event null. equals and hashCode delegate to the
 * Event and hash a null Event as 0.
 */
package app.appsearch;

import com.talvono.browser.oversea.appsearch.SearchResult;
import com.talvono.browser.oversea.base.data.model.KV;

import java.util.List;

import kotlin.Pair;

import app.common.Event;
import kotlin.jvm.internal.Intrinsics;

public final class RecommendAppSearchUiModel {
    public final Event<Pair<SearchResult, List<KV>>> searchRecommendAppResult;

    public RecommendAppSearchUiModel() {
        this(null);
    }

    public RecommendAppSearchUiModel(Event<? extends Pair<? extends SearchResult, ? extends List<KV>>> searchRecommendAppResult) {
        // Casting through the raw type drops the wildcard bounds so the field can have the exact
        // type; generics are erased, so nothing is checked or copied at run time.
        this.searchRecommendAppResult = (Event<Pair<SearchResult, List<KV>>>) (Event) searchRecommendAppResult;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof RecommendAppSearchUiModel)) return false;
        RecommendAppSearchUiModel that = (RecommendAppSearchUiModel) other;
        if (!Intrinsics.areEqual(this.searchRecommendAppResult, that.searchRecommendAppResult)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        return searchRecommendAppResult == null ? 0 : searchRecommendAppResult.hashCode();
    }

    @Override
    public final String toString() {
        return "RecommendAppSearchUiModel(searchRecommendAppResult=" + searchRecommendAppResult + ")";
    }
}
