package com.talvono.browser.oversea.home.torbetro

import androidx.lifecycle.lifecycleScope
import app.history.adapter.ShortcutItem
import kotlinx.coroutines.launch

/**
 * Run when the user confirms the navigation-shortcuts dialog shown for a tapped cell of the edit
 * screen: takes that cell's shortcut out of the shortcuts.
 */
class ShortcutsUpdateAction(
    private val fragment: TorbeTroFragment,
    private val item: ShortcutItem,
) : () -> Unit {

    override fun invoke() {
        fragment.lifecycleScope.launch {
            fragment.removeShortcut(item)
        }
    }
}
