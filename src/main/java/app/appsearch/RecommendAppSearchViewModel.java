package app.appsearch;

import app.browser.ComponentSupplier;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;

public final class RecommendAppSearchViewModel extends ViewModel {
    /**
     * searchResult starts empty, and the repository is held behind a Lazy.
     */
    public final Lazy searchRepository = kotlin.LazyKt.lazy(new ComponentSupplier(15));
    public final MutableLiveData<RecommendAppSearchUiModel> searchResult = new MutableLiveData<>();
}
