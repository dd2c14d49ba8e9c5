/*
 * Holds a snapshot of one download's fields and carries it across Parcel boundaries. writeToParcel
 * writes the fields in a fixed order that createFromParcel reads back in the same order, so adding
 * or reordering a field means changing both together. The nullable contentLength and appInfo are
 * each preceded by an int flag, 0 for null and 1 for present, and the downloadSource enum travels
 * as its name.
 */
package com.talvono.browser.oversea.components.download

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep as TypeMarker
import com.talvono.browser.oversea.browser.ext.AppInfo
import com.talvono.browser.oversea.utils.analytics.AppAnalytics

/**
 * Keep, imported under an alias, tells the shrinker to retain this class.
 */
@TypeMarker
data class SimpleDownloadState(val id: String,
                               val url: String,
                               val fileName: String?,
                               val destinationDirectory: String,
                               val contentType: String?,
                               val currentBytesCopied: Long,
                               val contentLength: Long?,
                               val createdTime: Long,
                               val referrerUrl: String?,
                               val searchTerms: String,
                               val downloadSource: AppAnalytics.DownloadSource,
                               val appInfo: AppInfo?,
) : Parcelable {
    /**
     * The companion must be named CREATOR because the Parcelable framework looks up that field to
     * rebuild instances.
     */
    companion object CREATOR : Parcelable.Creator<SimpleDownloadState> {
        override fun createFromParcel(parcel: Parcel): SimpleDownloadState {
            return SimpleDownloadState(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString(),
                parcel.readLong(),
                if (parcel.readInt() == 0) {
                    null
                } else {
                    parcel.readLong()
                },
                parcel.readLong(),
                parcel.readString(),
                parcel.readString()!!,
                AppAnalytics.DownloadSource.valueOf(parcel.readString()!!),
                if (parcel.readInt() != 0) AppInfo.CREATOR.createFromParcel(parcel) else null,
            )
        }

        override fun newArray(size: Int): Array<SimpleDownloadState?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(url)
        dest.writeString(fileName)
        dest.writeString(destinationDirectory)
        dest.writeString(contentType)
        dest.writeLong(currentBytesCopied)
        if (contentLength == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(contentLength)
        }
        dest.writeLong(createdTime)
        dest.writeString(referrerUrl)
        dest.writeString(searchTerms)
        // Storing the constant's name keeps parcels readable if the enum's constants are
        // reordered, but not if one is renamed.
        dest.writeString(downloadSource.name)
        if (appInfo == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // AppInfo's fields are written inline after the flag, in the order AppInfo.CREATOR
            // expects to read them.
            appInfo.writeToParcel(dest, flags)
        }
    }
}
