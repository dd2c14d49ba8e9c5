package com.talvono.browser.oversea.components.bottombar

import c9.a_2

import d9.b_2
import d9.s_2

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards only non-null results of a_2.k, keeping the downstream type s_2.
 */
class MapNotNullCollector(
    private val downstream: FlowCollector<s_2>
) : FlowCollector<b_2> {
    override suspend fun emit(value: b_2) {
        // States without a matching session are dropped
        a_2.k(value)?.let { downstream.emit(it) }
    }
}
