/*
 * Holds one target object; the two-view constructor discards the scroll view and keeps only the
 * shortcut view as target.
 */
package app.bridge

import com.talvono.browser.oversea.view.SafeNestedScrollView
import com.talvono.browser.oversea.view.shortcut.ShortcutView

class ViewBridge(val target: Any?) {

    constructor(view: SafeNestedScrollView, shortcutView: ShortcutView) : this(shortcutView)

}
