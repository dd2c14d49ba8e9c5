package com.talvono.browser.oversea.components.bottombar

import app.settings.provider.SearchEngineUtilsKt
import mozilla.components.browser.state.state.BrowserState

/** Whether the selected tab runs on the default engine (false with no selected tab). */
internal fun BrowserState.isDefaultEngine(): Boolean = SearchEngineUtilsKt.isDefaultEngine(this)
