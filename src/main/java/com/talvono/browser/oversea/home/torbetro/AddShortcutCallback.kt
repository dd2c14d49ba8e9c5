package com.talvono.browser.oversea.home.torbetro

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

/**
 * Takes the title and URL the add-shortcut dialog checked and adds the shortcut through the edit
 * screen, unless one with that URL exists.
 */
class AddShortcutCallback(private val fragment: TorbeTroFragment) : (String, String) -> Unit {

    override fun invoke(title: String, url: String) {
        fragment.lifecycleScope.launch {
            fragment.addShortcutIfAbsent(url, title)
        }
    }
}
