/*
 * Describes one home-page shortcut, stored in the home_shortcuts2 table and keyed by a String id.
 * title and imageUrl are mutable, while the other fields are fixed. Parcelable is implemented by
 * hand: writeToParcel emits id, url, title, imageUrl, the isUserAdded flag and then position.
 * ShortcutsEntityCreator reads them back in that same order, so a change to either side must be
 * made to both.
 */
package com.talvono.browser.oversea.data.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

// 主页中 用户添加的快捷入口
@Entity(tableName = "home_shortcuts2")
data class ShortcutsEntity(

    @PrimaryKey
    @ColumnInfo(name = "id")
    val id:String,

    @ColumnInfo(name = "url")
    val url:String,

    // 可以是默认的 也可以是用户改过的
    @ColumnInfo(name = "title")
    var title:String? = null,

    @ColumnInfo(name = "imageUrl")
    var imageUrl:String? = null,

    // 是否是用户添加的 [true]
    // 还是系统默认的 默认[false]
    @ColumnInfo(name = "isUserAdded")
    val isUserAdded:Boolean = false,

    @ColumnInfo(name = "position")
    val position:Int? = null,

): Parcelable{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            writeString(id)
            writeString(url)
            writeString(title)
            writeString(imageUrl)
            writeInt(if (isUserAdded) 1 else 0)
            // position is nullable, so a leading 0 means null and 1 means an Int follows; for
            // example, position 3 is written as 1 then 3, and null as a lone 0.
            if (position == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeInt(position!!)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    @Suppress("unchecked_cast")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ShortcutsEntity> = ShortcutsEntityCreator()
    }

    class ShortcutsEntityCreator : Parcelable.Creator<ShortcutsEntity> {
        override fun createFromParcel(parcel: Parcel): ShortcutsEntity {
            parcel.run {
                // id and url are non-null, so a null string in either slot makes the !! throw; the
                // nested readInt calls must stay flag-first to mirror the writer.
                return ShortcutsEntity(
                    readString()!!,
                    readString()!!,
                    readString(),
                    readString(),
                    readInt() != 0,
                    if (readInt() == 0) null else readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<ShortcutsEntity?> = arrayOfNulls(size)
    }
}
