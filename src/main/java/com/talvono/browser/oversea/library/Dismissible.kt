package com.talvono.browser.oversea.library

/**
 * A library list that may be dismissed and may be empty.
 */
interface Dismissible {
    fun isDismissable(): Boolean
    fun isEmpty(): Boolean
}
