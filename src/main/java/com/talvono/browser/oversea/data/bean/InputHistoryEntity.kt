package com.talvono.browser.oversea.data.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

// 浏览器中的输入历史
@Entity(tableName = "input_history")
data class InputHistoryEntity(

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "id")
    val id: Long? = null,

    @ColumnInfo(name = "isUrl")
    val isUrl: Boolean,

    // 搜索内容 或 浏览地址
    @ColumnInfo(name = "content")
    val content: String,

    //网页标题
    @ColumnInfo(name = "title")
    val title: String? = null,

    // 创建时间
    @ColumnInfo(name = "ts")
    val ts:Long

): Parcelable{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // A null id is written as the single Int 0; otherwise 1 is written and then the Long,
            // so the reader knows whether a Long follows.
            if (id == null) {
                writeInt(0)
            } else {
                writeInt(1)
                writeLong(id!!)
            }
            writeInt(if (isUrl) 1 else 0)
            writeString(content)
            writeString(title)
            writeLong(ts)
        }
    }

    /**
     * Returning 0 declares that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }


    @Suppress("unchecked_cast")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<InputHistoryEntity> = InputHistoryEntityCreator()
    }

    class InputHistoryEntityCreator : Parcelable.Creator<InputHistoryEntity> {
        override fun createFromParcel(parcel: Parcel): InputHistoryEntity {
            parcel.run {
                // The arguments are read in writeToParcel's order; content is non-null, so
                // readString()!! throws if that slot holds null.
                return InputHistoryEntity(
                    if (readInt() == 0) null else readLong(),
                    readInt() != 0,
                    readString()!!,
                    readString(),
                    readLong()
                )
            }
        }

        override fun newArray(size: Int): Array<InputHistoryEntity?> = arrayOfNulls(size)
    }
}
