package middleware

import com.talvono.browser.oversea.tabstray.TabsTrayAction
import com.talvono.browser.oversea.tabstray.TabsTrayState
import mozilla.components.lib.state.Middleware
import mozilla.components.lib.state.MiddlewareContext

/**
 * Middleware of the tabs tray's store: while [enabled], actions go on to the reducer; while off,
 * the tray's state is frozen and every action is dropped.
 */
class TabsTrayMiddleware : Middleware<TabsTrayState, TabsTrayAction> {

    var enabled: Boolean = false

    override fun invoke(
        context: MiddlewareContext<TabsTrayState, TabsTrayAction>,
        next: (TabsTrayAction) -> Unit,
        action: TabsTrayAction,
    ) {
        if (enabled) {
            next(action)
        }
    }
}
