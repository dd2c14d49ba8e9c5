package app.toolbar

/**
 * The items the browser's toolbar and bottom bar send to the toolbar controller
 * ([app.browser.launch.BrowserItemHandler.onItemSelected]).
 */
sealed class ToolbarAction {
    /** Back; with [viewHistory] the press was a long press. */
    data class Back(val viewHistory: Boolean) : ToolbarAction()

    /** Forward; with [viewHistory] the press was a long press. */
    data class Forward(val viewHistory: Boolean) : ToolbarAction()

    /** Reload, bypassing the cache when [bypassCache] is set. */
    data class Reload(val bypassCache: Boolean) : ToolbarAction()

    /** Stops the page that is loading. */
    object Stop : ToolbarAction()

    /**
     * Back from the bottom bar: goes back in the tab while it can, otherwise leaves the tab
     * (see BrowserItemHandler).
     */
    data class ReadyStateEvent(val viewHistory: Boolean) : ToolbarAction()

    /** The custom-tab bottom bar's primary (back) button. */
    data class PrimaryClick(val viewHistory: Boolean) : ToolbarAction()

    /** The custom-tab bottom bar's secondary (forward) button. */
    data class SecondaryClick(val viewHistory: Boolean) : ToolbarAction()
}
