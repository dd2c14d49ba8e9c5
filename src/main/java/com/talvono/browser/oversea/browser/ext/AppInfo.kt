/*
 * Holds one app entry's display name, package, icon address and optional file size. Moshi reads it
 * from JSON using the snake_case keys on its parameters, and Android passes it between components
 * as a Parcelable. writeToParcel and AppInfoCreator.createFromParcel must handle the same fields
 * in the same order.
 */
package com.talvono.browser.oversea.browser.ext

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AppInfo(
    @Json(name = "apk_name_lang") val appName: String?,
    @Json(name = "package_name") val packageName: String?,
    @Json(name = "icon_url") val icon: String?,
    @Json(name = "file_size")val fileSize: Long?,
) : Parcelable {
    class AppInfoCreator : Parcelable.Creator<AppInfo> {
        override fun createFromParcel(parcel: Parcel): AppInfo {
            return AppInfo(
                appName = parcel.readString(),
                packageName = parcel.readString(),
                icon = parcel.readString(),
                fileSize = parcel.readInt().let { if (it == 0) null else parcel.readLong() }
            )
        }

        override fun newArray(size: Int): Array<AppInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appName)
        dest.writeString(packageName)
        dest.writeString(icon)
        if (fileSize == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeLong(fileSize)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppInfo> = AppInfoCreator()
    }
}
