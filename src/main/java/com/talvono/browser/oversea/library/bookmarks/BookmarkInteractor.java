package com.talvono.browser.oversea.library.bookmarks;

import android.view.View;

import nodes.BookmarkNode;

import interactors.BaseInteractor;

/**
 * Callbacks from the bookmark list, whose items are BookmarkNode values.
 */
public interface BookmarkInteractor extends BaseInteractor<BookmarkNode> {
    void setSelectionMode(BookmarkFragmentState.BookmarkFragmentMode bookmarkFragmentMode);
    void exitEditMode();
    void enterEditMode();
    void onItemClick(View view, BookmarkNode bookmarkNode);
}
