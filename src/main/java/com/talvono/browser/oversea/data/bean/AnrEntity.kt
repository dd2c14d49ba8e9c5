package com.talvono.browser.oversea.data.bean

import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * guid - id
 * timestamp - anr发生的时间
 */
@Keep
@Entity(tableName = "anr")
data class AnrEntity(
    @PrimaryKey
    val guid: String,
    val timestamp: Long,
)
