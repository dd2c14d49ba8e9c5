/*
 * Room row for the "bookmarks" table that can also be sent through a Parcel. writeToParcel and
 * Creator.createFromParcel must keep the same field order: guid, type, url, title, parentGuid,
 * then a presence int and an optional position. The companion exposes CREATOR for Android and a
 * static create for Java callers.
 */
package com.talvono.browser.oversea.data.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.Entity
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "bookmarks")
data class BookmarksEntity(
    @PrimaryKey
    val guid: String,
    val type: Int = 0,
    val url: String? = null,
    var title: String? = null,
    val parentGuid: String? = null,
    val position: UInt? = null,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(guid)
        dest.writeInt(type)
        dest.writeString(url)
        dest.writeString(title)
        dest.writeString(parentGuid)
        // Presence flag, followed by the value when the position is set
        val position = position
        if (position == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // toInt keeps the bits, so a position above Int.MAX_VALUE is written as a negative
            // int, and toUInt on read restores it, for example 4294967295u becomes -1 and then
            // 4294967295u again.
            dest.writeInt(position.toInt())
        }
    }

    class Creator : Parcelable.Creator<BookmarksEntity> {
        override fun createFromParcel(parcel: Parcel): BookmarksEntity {
            // guid is non-null in the writer, so a parcel from writeToParcel always holds a string
            // here.
            val guid = parcel.readString()!!
            val type = parcel.readInt()
            val url = parcel.readString()
            val title = parcel.readString()
            val parentGuid = parcel.readString()
            // A flag of 0 means no position; any other flag means the next int holds the value.
            val position = if (parcel.readInt() == 0) null else parcel.readInt().toUInt()
            return BookmarksEntity(guid, type, url, title, parentGuid, position)
        }

        override fun newArray(size: Int): Array<BookmarksEntity?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BookmarksEntity> = Creator()

        /** Java-callable constructor: Java cannot pass a UInt to the Kotlin one. */
        @JvmStatic
        @JvmName("create")
        fun create(guid: String, type: Int, url: String?, title: String?, parentGuid: String?, position: UInt?): BookmarksEntity =
            BookmarksEntity(guid, type, url, title, parentGuid, position)
    }
}
