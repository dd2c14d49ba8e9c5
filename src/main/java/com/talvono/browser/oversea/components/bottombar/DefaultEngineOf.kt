package com.talvono.browser.oversea.components.bottombar

import app.settings.provider.SearchEngineUtilsKt
import mozilla.components.browser.state.state.BrowserState

/** Whether [state]'s selected tab runs on the default engine (false with no selected tab). */
internal fun isDefaultEngine(state: BrowserState): Boolean = SearchEngineUtilsKt.isDefaultEngine(state)
