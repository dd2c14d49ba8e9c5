/*
 * ViewModel whose state is created lazily, on first access, by BookmarksDao(21).
 */
package app.rename;

import androidx.lifecycle.ViewModel;

import app.datasource.BookmarksDao;
import kotlin.Lazy;

public final class DownloadDialogViewModel extends ViewModel {
    public final Lazy state = kotlin.LazyKt.lazy(new BookmarksDao(21));
}
