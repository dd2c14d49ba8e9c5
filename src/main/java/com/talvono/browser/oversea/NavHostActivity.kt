package com.talvono.browser.oversea

import androidx.appcompat.app.ActionBar

/**
 * An activity that hosts the navigation graph and shows its toolbar only for the screens that
 * ask for it.
 */
interface NavHostActivity {

    /** The action bar, inflated and wired to navigation on first use. */
    fun getSupportActionBarAndInflateIfNecessary(): ActionBar

    /** The action bar the screens show their title in. */
    val directions: ActionBar
        get() = getSupportActionBarAndInflateIfNecessary()
}
