/*
 * Creates a Store that starts from the given state and applies each dispatched action through
 * browserStateReducer.
 */
package com.talvono.browser.oversea.components.toolbar

import toolbar.BrowserFragmentAction
import toolbar.BrowserFragmentState
import toolbar.browserStateReducer
import mozilla.components.lib.state.Store

class BrowserFragmentStore(
    initialState: BrowserFragmentState
) : Store<BrowserFragmentState, BrowserFragmentAction>(initialState, ::browserStateReducer)
