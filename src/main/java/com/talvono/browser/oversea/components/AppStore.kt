package com.talvono.browser.oversea.components

import appstate.AppAction
import appstate.AppState
import appstate.appStateReducer
import mozilla.components.lib.state.Store

/**
 * The store of the app-wide state (see [AppState]).
 */
class AppStore(initialState: AppState = AppState()) :
    Store<AppState, AppAction>(initialState, ::appStateReducer, threadNamePrefix = "AppStore")
