package app.ui.model;

import androidx.lifecycle.D_2;
import androidx.lifecycle.V_2;

import app.datasource.BookmarksDao;
import app.search.AppSearchMenuBuilder;

/**
 * Holds observable home UI state plus two repositories built from their builders.
 */
public final class HomeViewModel
  extends V_2
{
  public final kotlin.Lazy appInfoRepository = kotlin.LazyKt.lazy(new BookmarksDao(21));
  public final D_2<HomeUiModel> homeUiState = new D_2<>();
  public final kotlin.Lazy homeRepository = kotlin.LazyKt.lazy(new AppSearchMenuBuilder(21));
}
