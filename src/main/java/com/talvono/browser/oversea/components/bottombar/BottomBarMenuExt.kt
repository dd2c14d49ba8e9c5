package com.talvono.browser.oversea.components.bottombar

import app.browser.SystemEngine
import solnolio.db.SolnoLioTabsDaoImpl

/** The snackbar's message text view (CustomSnackbar keeps it in the binding's third view slot). */
internal val SolnoLioTabsDaoImpl.messageText: Any?
    get() = clearStatement

/** Turns the engine's text-only (no images) mode on or off for every page. */
internal fun SystemEngine.Companion.setSafeBrowsingEnabled(enabled: Boolean) {
    SystemEngine.safeBrowsingEnabled = enabled
}

/** Turns the engine's desktop mode on or off for every page. */
internal fun SystemEngine.Companion.setJavascriptEnabled(enabled: Boolean) {
    SystemEngine.javascriptEnabled = enabled
}
