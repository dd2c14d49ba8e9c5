/*
 * Carries the details of an app download, including its analytics source and origin, through an
 * Android Parcel. createFromParcel reads the fields back with non-null assertions on every field
 * except referrerUrl, so a null in any other field throws.
 */
package com.talvono.browser.oversea.components.download

import android.os.Parcel
import android.os.Parcelable
import com.talvono.browser.oversea.utils.analytics.AppAnalytics

data class DownloadUrlValidator(
    val appName: String,
    val packageName: String,
    val downloadUrl: String,
    val iconUrl: String,
    val searchTerms: String,
    val downloadSource: AppAnalytics.DownloadSource,
    val from: AppAnalytics.StartAppSearchFrom,
    val referrerUrl: String?
): Parcelable {
    /**
     * No file descriptors are written, hence 0.
     */
    override fun describeContents(): Int = 0

    /**
     * The enums travel by name; createFromParcel reads the fields back in this order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appName)
        dest.writeString(packageName)
        dest.writeString(downloadUrl)
        dest.writeString(iconUrl)
        dest.writeString(searchTerms)
        dest.writeString(downloadSource.name)
        dest.writeString(from.name)
        // The only field that may be null, and writeString accepts null.
        dest.writeString(referrerUrl)
    }

    companion object CREATOR : Parcelable.Creator<DownloadUrlValidator> {
        /**
         * The read order must match writeToParcel exactly, and valueOf throws if a stored enum
         * name no longer exists.
         */
        override fun createFromParcel(parcel: Parcel): DownloadUrlValidator = DownloadUrlValidator(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!,
            AppAnalytics.DownloadSource.valueOf(parcel.readString()!!),
            AppAnalytics.StartAppSearchFrom.valueOf(parcel.readString()!!),
            parcel.readString(),
        )

        /**
         * Gives Parcelable arrays their null-filled backing storage.
         */
        override fun newArray(size: Int): Array<DownloadUrlValidator?> = arrayOfNulls(size)
    }
}
