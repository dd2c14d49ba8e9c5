package tabs

import mozilla.components.browser.state.store.BrowserStore

/** The tabs tray's controller: the browser [store] whose tabs the tray lists and selects. */
class TabsController(
    val store: BrowserStore,
)
