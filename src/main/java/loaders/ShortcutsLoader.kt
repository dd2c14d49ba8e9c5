package loaders

import com.talvono.browser.oversea.home.torbetro.AddShortcutCallback
import com.talvono.browser.oversea.home.torbetro.TorbeTroFragment

/**
 * Builds the edit-shortcuts screen's callbacks on first use. Kind 1: the add-shortcut dialog's
 * callback, which adds the entered title and URL unless that URL is already a shortcut.
 */
class ShortcutsLoader(private val kind: Int, private val fragment: TorbeTroFragment) : () -> AddShortcutCallback {

    override fun invoke(): AddShortcutCallback = when (kind) {
        1 -> AddShortcutCallback(fragment)
        else -> throw IllegalArgumentException("ShortcutsLoader kind $kind")
    }
}
