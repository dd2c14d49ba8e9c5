/*
 * Groups browser storage objects into two holders with public final fields that are set once in
 * the constructor. StorageHolder wraps a single BookmarkSource, and BookmarkStorages pairs a
 * BookmarkSource with a HistoryStorage so both can be passed around as one value.
 */
package app.bookmarks.task;

import androidx.annotation.NonNull;

import kotlin.jvm.internal.Intrinsics;

import com.talvono.browser.oversea.components.storage.BookmarkSource;
import mozilla.components.concept.storage.HistoryStorage;

public final class BrowserStorages {

    public static final class StorageHolder {

        @NonNull
        public final BookmarkSource storage;

        public StorageHolder(@NonNull BookmarkSource storage) {
            // Throws at construction, naming the parameter, if a null source is passed, so the
            // storage field is non-null afterwards.
            Intrinsics.checkNotNullParameter(storage, "storage");
            this.storage = storage;
        }
    }

    public static final class BookmarkStorages {

        @NonNull
        public final BookmarkSource bookmarks;

        @NonNull
        public final HistoryStorage history;

        public BookmarkStorages(@NonNull BookmarkSource bookmarksStorage, @NonNull HistoryStorage history) {
            // Only the bookmark source goes through checkNotNullParameter; a null bookmark source
            // throws before either field is assigned.
            Intrinsics.checkNotNullParameter(bookmarksStorage, "bookmarksStorage");
            this.bookmarks = bookmarksStorage;
            this.history = history;
        }
    }
}
