package com.talvono.browser.oversea.view.shortcut

/**
 * Where a [ShortcutView] is shown; it decides which cells the grid builds and which controls each
 * cell gets.
 */
sealed class BrowserBottomBarView {
    /** The home grid: fixed server shortcuts, then the user's own, then the add button. */
    object Home : BrowserBottomBarView()

    /** The search screen: search sites and input history. */
    object Search : BrowserBottomBarView()

    /** The common-sites page of the edit screen, each cell with an add/added button. */
    object CommonSites : BrowserBottomBarView()

    /** The edit-shortcuts screen: every shortcut, reorderable, each with a remove circle. */
    object TorbeTro : BrowserBottomBarView()
}
