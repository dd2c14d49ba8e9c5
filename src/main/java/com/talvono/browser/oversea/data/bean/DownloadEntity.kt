/*
 * Describes one download as a Room row in the "download" table and lets it pass between Android
 * components as a Parcelable. writeToParcel writes every constructor field in declaration order,
 * and DownloadEntityCreator reads them back positionally in that same order, so the two lists must
 * change together. Status crosses the parcel as its enum name and booleans as 1 or 0. appTag is
 * declared outside the constructor, so Room, the parcel and data-class equality all leave it out.
 */
package com.talvono.browser.oversea.data.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.PrimaryKey

@Keep
@Entity(tableName = "download")
data class DownloadEntity(
    @PrimaryKey
    val id: String,

    val url: String,

    val fileName: String,

    val filePath: String,

    val contentType: String?,

    val status: DownloadStatus,

    val currentBytesCopied: Long = 0,

    val contentLength: Long = 0,

    val iconPath: String? = null,

    val createTime: Long = 0,

    val userPause: Int = 0,

    val referrerUrl: String? = null,

    val connectionCount: Int = 0,

    val supportsResume: Boolean = true,

    val searchTerms: String? = null,

    val searchTerms2: String? = null,

    val appName: String? = null,

    val appPackageName: String? = null,

    val appRemindCount: Int = 0,

    val appIsInstalled: Boolean = false,

    val fromByAppSearch: Int = 0,

    val downloadDurationMillis: Long = 0,

    val searchTerms3: String? = null,

    @ColumnInfo(name = "enterWebSource")
    val downloadSource: Int = 0,

    val dhSessionId: String? = null
) : Parcelable {

    /**
     * Compares after lowercasing, so "Setup.APK" counts as an APK while "apk.zip" does not.
     */
    val isApk: Boolean
        get() = fileName.lowercase().endsWith(".apk")

    /**
     * Each read must match the type and position of the write in writeToParcel.
     */
    class DownloadEntityCreator : Parcelable.Creator<DownloadEntity> {
        override fun createFromParcel(parcel: Parcel): DownloadEntity {
            return with(parcel) {
                // The !! reads throw if the parcel holds null for a non-null field, and
                // DownloadStatus.valueOf throws on a name with no matching constant.
                DownloadEntity(
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString()!!,
                    readString(),
                    DownloadStatus.valueOf(readString()!!),
                    readLong(),
                    readLong(),
                    readString(),
                    readLong(),
                    readInt(),
                    readString(),
                    readInt(),
                    readInt() != 0,
                    readString(),
                    readString(),
                    readString(),
                    readString(),
                    readInt(),
                    readInt() != 0,
                    readInt(),
                    readLong(),
                    readString(),
                    readInt(),
                    readString()
                )
            }
        }

        // Slots start null and are filled by the caller.
        override fun newArray(size: Int): Array<DownloadEntity?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * A field added here needs its matching read at the same position in createFromParcel, or
     * every later field is read shifted.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(id)
            writeString(url)
            writeString(fileName)
            writeString(filePath)
            writeString(contentType)
            // The name, not the ordinal, is written, so reordering DownloadStatus constants leaves
            // parcels readable but renaming one does not.
            writeString(status.name)
            writeLong(currentBytesCopied)
            writeLong(contentLength)
            writeString(iconPath)
            writeLong(createTime)
            writeInt(userPause)
            writeString(referrerUrl)
            writeInt(connectionCount)
            writeInt(if (supportsResume) 1 else 0)
            writeString(searchTerms)
            writeString(searchTerms2)
            writeString(appName)
            writeString(appPackageName)
            writeInt(appRemindCount)
            writeInt(if (appIsInstalled) 1 else 0)
            writeInt(fromByAppSearch)
            writeLong(downloadDurationMillis)
            writeString(searchTerms3)
            // Room stores this field in the enterWebSource column; the parcel ignores that name.
            writeInt(downloadSource)
            writeString(dhSessionId)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, where Parcelable lookup expects it.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadEntity> = DownloadEntityCreator()
    }

    /** The source the app was opened from, carried by a copy handed to the installer; not stored. */
    @Ignore
    var appTag: String? = null

    /** A copy of this entity carrying [appTag]. */
    fun copy(appTag: String): DownloadEntity = copy().also { it.appTag = appTag }
}
