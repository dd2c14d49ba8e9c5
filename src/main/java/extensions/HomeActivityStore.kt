package extensions

import app.settings.provider.components
import com.talvono.browser.oversea.HomeActivity
import mozilla.components.browser.state.store.BrowserStore

/** The browser store the home activity's tabs live in. */
val HomeActivity.getStore: BrowserStore
    get() = components.core.store
