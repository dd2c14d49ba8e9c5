package com.talvono.browser.oversea.library

/**
 * A list that knows which of its items are selected.
 */
interface SelectionProvider<T> {
    fun getSelectedItems(): Set<T>
}
