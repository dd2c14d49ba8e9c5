/*
 * View model for the recommended-app search screen. It exposes UI model updates through LiveData
 * and obtains its data source lazily the first time getDataSource is called.
 */
package app.appsearch;

import app.browser.ComponentSupplier;

import com.talvono.browser.oversea.base.data.datasource.BrowserDataSource;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.Lazy;

public final class RecommendAppSearchViewModel extends ViewModel {
    /**
     * Kotlin's default lazy is synchronized, so the supplier runs at most once even across
     * threads.
     */
    public final Lazy searchRepository = kotlin.LazyKt.lazy(new ComponentSupplier(15));
    public final MutableLiveData<RecommendAppSearchUiModel> searchResult = new MutableLiveData<>();

    // The repository's value: the shared data source (ComponentSupplier case 15).
    public final BrowserDataSource getDataSource() {
        // If the supplier yields some other type, the cast throws ClassCastException here, not at
        // creation.
        return (BrowserDataSource) this.searchRepository.getValue();
    }
}
