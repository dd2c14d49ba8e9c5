/*
 * Sets the menu's isPinned flag from a shortcuts-storage lookup for the url: a null result gives
 * false, and any other result gives true.
 */
package com.talvono.browser.oversea.components.bottombar

import com.talvono.browser.oversea.components.storage.ShortcutsStorage as Shortcuts

import app.settings.provider.SettingsProvider

internal suspend fun HomeMenu.updateCurrentUrlIsAddShortcuts(url: String) {
    val shortcuts: Shortcuts =
        SettingsProvider.components(context).core().shortcutsStorage()
    isPinned = shortcuts.getShortcutsByUrl(url) != null
}
