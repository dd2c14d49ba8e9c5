package com.talvono.browser.oversea.library

/**
 * What a library list does with one of its items: open it, or add it to / remove it from the
 * selection.
 */
interface SelectionInteractor<T> {
    fun open(item: T)
    fun select(item: T)
    fun deselect(item: T)
}
