/*
 * Carries one app's name, package, download and icon addresses, search terms, analytics download
 * source and optional referrer so they can travel through a Parcel. writeToParcel stores all seven
 * fields as strings in a fixed order, and DownloadAutomationAppCreator reads them back in that
 * same order.
 */
package com.talvono.browser.oversea.browser.ext

import android.os.Parcel
import android.os.Parcelable
import com.talvono.browser.oversea.utils.analytics.AppAnalytics

data class DownloadAutomationApp(
    val appName: String,
    val packageName: String,
    val downloadUrl: String,
    val iconUrl: String,
    val searchTerms: String,
    val downloadSource: AppAnalytics.DownloadSource,
    val referrerUrl: String?,
) : Parcelable {
    class DownloadAutomationAppCreator : Parcelable.Creator<DownloadAutomationApp> {
        override fun createFromParcel(parcel: Parcel): DownloadAutomationApp {
            // Every field except referrerUrl is read with !!, so a null string in those positions
            // throws. The source is rebuilt with valueOf from the enum name, which throws for a
            // name the enum lacks.
            return DownloadAutomationApp(
                appName = parcel.readString()!!,
                packageName = parcel.readString()!!,
                downloadUrl = parcel.readString()!!,
                iconUrl = parcel.readString()!!,
                searchTerms = parcel.readString()!!,
                downloadSource = AppAnalytics.DownloadSource.valueOf(parcel.readString()!!),
                referrerUrl = parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DownloadAutomationApp?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appName)
        dest.writeString(packageName)
        dest.writeString(downloadUrl)
        dest.writeString(iconUrl)
        dest.writeString(searchTerms)
        dest.writeString(downloadSource.name)
        dest.writeString(referrerUrl)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DownloadAutomationApp> = DownloadAutomationAppCreator()
    }
}
