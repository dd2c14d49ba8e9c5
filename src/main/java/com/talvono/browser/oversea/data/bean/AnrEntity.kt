package com.talvono.browser.oversea.data.bean

import annotations.DataBean

/**
 * guid - id
 * timestamp - anr发生的时间
 */
@DataBean
data class AnrEntity(
    val guid: String,
    val timestamp: Long,
)
