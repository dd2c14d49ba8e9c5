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
  public final P6.d_2 appInfoRepository = kotlin.a_2.a(new BookmarksDao(21));
  public final D_2<HomeUiModel> homeUiState = new D_2<>();
  public final P6.d_2 homeRepository = kotlin.a_2.a(new AppSearchMenuBuilder(21));
}
