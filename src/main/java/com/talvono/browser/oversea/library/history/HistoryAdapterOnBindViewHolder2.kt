/*
 * Exposes the adapter's item count through a private extension.
 */
package com.talvono.browser.oversea.library.history

private fun HistoryAdapter.countItems() = itemCount
