package com.talvono.browser.oversea.library.bookmarks

import androidx.lifecycle.ViewModel
import mozilla.components.concept.storage.BookmarkNode

/**
 * The folder chosen on the select-folder screen, shared (at activity scope) with the screen that
 * opened it; null while none was chosen.
 */
class BookmarkFolderViewModel : ViewModel() {
    @JvmField
    var selectedFolder: BookmarkNode? = null
}
