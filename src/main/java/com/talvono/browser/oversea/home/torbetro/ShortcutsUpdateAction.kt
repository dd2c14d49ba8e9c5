package com.talvono.browser.oversea.home.torbetro

import androidx.lifecycle.lifecycleScope
import app.history.adapter.ShortcutItem
import kotlinx.coroutines.launch

/** The confirmed removal of one shortcut from the edit-shortcuts screen (CallbackDispatcher2 kind 13). */
class ShortcutsUpdateAction(
    private val fragment: TorbeTroFragment,
    private val item: ShortcutItem,
) : () -> Unit {
    override fun invoke() {
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            fragment.removeShortcut(item)
        }
    }
}
