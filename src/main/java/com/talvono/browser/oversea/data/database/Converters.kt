package com.talvono.browser.oversea.data.database

import androidx.room.TypeConverter

/**
 * Stores a bookmark position (UInt) in an INTEGER column. toInt and toUInt keep the bits, so
 * 4294967295u is stored as -1 and read back unchanged.
 */
class Converters {
    @TypeConverter
    fun fromUInt(value: UInt): Int = value.toInt()

    @TypeConverter
    fun toUInt(value: Int): UInt = value.toUInt()

    /** Boxed (kotlin.UInt) form of toUInt, callable from Java. */
    @JvmName("toPosition")
    fun toPosition(value: Int): UInt? = value.toUInt()
}
