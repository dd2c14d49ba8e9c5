/*
 * Declares the callbacks a bookmark list reports to: mode changes, entering and leaving edit mode,
 * and row clicks. The default onClick passes a row tap to onItemClick unchanged.
 */
package com.talvono.browser.oversea.library.bookmarks;

import android.view.View;

import mozilla.components.concept.storage.BookmarkNode;

import com.talvono.browser.oversea.library.SelectionInteractor;

public interface BookmarkInteractor extends SelectionInteractor<BookmarkNode> {
    void onModeChanged(BookmarkFragmentState.Mode mode);
    void exitEditMode();
    void enterEditMode();
    void onItemClick(View view, BookmarkNode bookmarkNode);

    /** A tap on a row (the bookmark row's click listener). */
    default void onClick(View view, BookmarkNode bookmarkNode) {
        onItemClick(view, bookmarkNode);
    }
}
