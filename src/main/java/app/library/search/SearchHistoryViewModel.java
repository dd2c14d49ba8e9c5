/*
 * ViewModel holding two lazily built values, each created on first access and then kept for the
 * ViewModel's lifetime, plus the LiveData that publishes SearchHistoryUiModel updates.
 */
package app.library.search;

import app.browser.LazyProvider;

import app.datasource.ProviderLambda;

import kotlin.Lazy;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public final class SearchHistoryViewModel extends ViewModel {
    public final Lazy historyLazy = kotlin.LazyKt.lazy(new ProviderLambda(19));
    public final Lazy bookmarkLazy = kotlin.LazyKt.lazy(new LazyProvider(13));
    public final MutableLiveData<SearchHistoryUiModel> uiModels = new MutableLiveData<>();
}
