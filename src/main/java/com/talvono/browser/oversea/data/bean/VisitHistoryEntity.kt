/*
 * A visit_history row keyed by url, so each page address has at most one row holding its host,
 * title, type code, latest timestamp and count. Its Parcelable code writes every field in
 * declaration order, and VisitHistoryEntityCreator reads them back the same way. No field needs a
 * presence flag: only host and title are nullable, and writeString and readString carry null
 * strings themselves.
 */
package com.talvono.browser.oversea.data.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

// 浏览器中的访问历史 （只存网页）
@Entity(tableName = "visit_history")
data class VisitHistoryEntity(

    @ColumnInfo(name = "url")
    @PrimaryKey
    val url:String,

    @ColumnInfo(name = "host")
    val host:String? = null,

    //网页标题
    @ColumnInfo(name = "title")
    val title:String? = null,

    // 浏览网址分为三种
    // 点击内容 点击底部地址 重新载入
    // 点击底部地址 -> 代表用户的本次输入地址
    // 点击内容 -> 代表用户从 历史,收藏,下载 中点进页面
    // 重新载入 代表用户在当前页停留
    @ColumnInfo(name = "type")
    val type:Int,

    // 创建时间
    // 相应Type的最近浏览时间
    @ColumnInfo(name = "ts")
    val ts:Long,

    // 一定时间内的浏览次数
    @ColumnInfo(name = "count")
    val count:Int,

    ):Parcelable{
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.run {
            // url is the primary key and is non-null, so it goes first and must be present.
            writeString(url)
            writeString(host)
            writeString(title)
            writeInt(type)
            writeLong(ts)
            writeInt(count)
        }
    }

    override fun describeContents(): Int {
        return 0
    }


    @Suppress("unchecked_cast")
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<VisitHistoryEntity> = VisitHistoryEntityCreator()
    }

    class VisitHistoryEntityCreator : Parcelable.Creator<VisitHistoryEntity> {
        override fun createFromParcel(parcel: Parcel): VisitHistoryEntity {
            parcel.run {
                // The reads must match writeToParcel's order exactly, because adding a column
                // means updating both sides; url uses readString()!!, which throws if a null was
                // stored in that slot.
                return VisitHistoryEntity(
                    readString()!!,
                    readString(),
                    readString(),
                    readInt(),
                    readLong(),
                    readInt()
                )
            }
        }

        override fun newArray(size: Int): Array<VisitHistoryEntity?> = arrayOfNulls(size)
    }
}
