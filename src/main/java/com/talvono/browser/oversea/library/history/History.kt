/*
 * Holds one history visit and implements Parcelable by hand.
 */
package com.talvono.browser.oversea.library.history

import android.os.Parcel
import android.os.Parcelable

data class History(
    val title: String,
    val url: String,
    val visitedAt: Long,
    val historyTimeGroup: HistoryItemTimeGroup
) : Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(url)
        dest.writeLong(visitedAt)
        // The time group is written by enum name and read back with valueOf, so the write order
        // here must match the read order in createFromParcel.
        dest.writeString(historyTimeGroup.name)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<History> = object : Parcelable.Creator<History> {
            // Reads the fields in the order they were written. The non-null assertions throw if a
            // string was written as null.
            override fun createFromParcel(source: Parcel) = History(
                source.readString()!!,
                source.readString()!!,
                source.readLong(),
                HistoryItemTimeGroup.valueOf(source.readString()!!)
            )

            override fun newArray(size: Int) = arrayOfNulls<History>(size)
        }
    }
}
