package com.talvono.browser.oversea.search

import app.settings.provider.ActivityUtils
import com.talvono.browser.oversea.view.BrowserSearchView

/** Posted once the search view is set up: focuses its text field and shows the keyboard. */
class SearchViewFocusTask(private val view: BrowserSearchView) : Runnable {
    override fun run() {
        val editText = view.binding.editText
        ActivityUtils.showKeyboard(editText)
        editText.requestFocus()
    }
}
