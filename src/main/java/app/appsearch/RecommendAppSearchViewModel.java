package app.appsearch;

import app.browser.ComponentSupplier;

import androidx.lifecycle.D_2;
import androidx.lifecycle.V_2;

import kotlin.Lazy;

public final class RecommendAppSearchViewModel extends V_2 {
    /**
     * searchResult starts empty, and the repository is held behind a Lazy.
     */
    public final Lazy searchRepository = kotlin.LazyKt.lazy(new ComponentSupplier(15));
    public final D_2<RecommendAppSearchUiModel> searchResult = new D_2<>();
}
