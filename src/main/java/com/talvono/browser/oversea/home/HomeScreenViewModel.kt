package com.talvono.browser.oversea.home

import androidx.lifecycle.ViewModel

/** State the activity's screens hand to the home screen. */
class HomeScreenViewModel : ViewModel() {
    /**
     * The tab(s) to close when home shows next: "all_normal", "all_private" or one tab id; home
     * clears it once handled.
     */
    var sessionToDelete: String? = null
}
