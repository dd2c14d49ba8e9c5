/*
 * Casts the adapter item at a position to History, throwing for any other item type.
 */
package com.talvono.browser.oversea.library.history

private fun HistoryAdapter.historyAt(position: Int) = itemAt(position) as History
