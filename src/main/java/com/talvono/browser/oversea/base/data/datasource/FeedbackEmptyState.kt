package com.talvono.browser.oversea.base.data.datasource

import app.callback.FragmentCallback

/** Tells the feedback history screen (FragmentCallback kind 5) whether the first page had rows. */
internal fun FragmentCallback.setHasData(hasData: Boolean) {
    invoke(hasData)
}
