/*
 * A ViewModel holding a LiveData of HomeUiModel and two lazy dependencies, each built on first
 * access by the object given to LazyKt.lazy.
 */
package app.ui.model;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.datasource.BookmarksDao;
import app.search.AppSearchMenuBuilder;

public final class HomeViewModel
  extends ViewModel
{
  public final kotlin.Lazy<com.talvono.browser.oversea.components.storage.DownloadStorage> appInfoRepository = kotlin.LazyKt.lazy(new BookmarksDao(21));
  /**
   * Holds no value until a HomeUiModel is set or posted.
   */
  public final MutableLiveData<HomeUiModel> homeUiState = new MutableLiveData<>();
  public final kotlin.Lazy homeRepository = kotlin.LazyKt.lazy(new AppSearchMenuBuilder(21));
}
