/*
 * Describes an app entry that arrives as JSON with snake_case keys and can also be passed between
 * Android components as a Parcelable. Helper members choose the URL to open from type, compare
 * source against fixed codes and fall back to the third-party detail URL. writeToParcel and
 * CREATOR must keep the same field order, and the nullable Boolean is written as a presence flag
 * followed by its value. isInstalled is left out of JSON, is false after parsing and stays
 * mutable.
 */
package com.talvono.browser.oversea.base.data.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.squareup.moshi.Json

@JsonClass(generateAdapter = true)
data class AppData(
    @Json(name = "app_name")
    val appName: String,
    @Json(name = "pkg_name")
    val pkgName: String,
    val type: String,
    @Json(name = "download_url")
    val downloadUrl: String,
    @Json(name = "download_url2")
    val downloadUrl2: String?,
    val deeplink: String,
    @Json(name = "detail_url")
    val detailUrl: String,
    @Json(name = "detail_url2")
    val detailUrl2: String?,
    @Json(name = "third_detail_url")
    val thirdDetailUrl: String?,
    @Json(name = "icon_url")
    val iconUrl: String,
    val brief: String,
    val desc: String,
    val version: String,
    val source: String,
    val md5: String,
    val category: String,
    // update_time
    @Json(name = "update_time")
    val releaseTime: Long,
    // 是否支持自动点击, null 未知，false 否, true 是
    @Json(name = "can_auto_click")
    val isDownloadAutomationSupported: Boolean?,
    @Json(ignore = true)
    var isInstalled: Boolean = false
) : Parcelable {

    /**
     * A download type gives downloadUrl and a deeplink type gives deeplink, while webpage or any
     * unknown type falls through to detailUrl.
     */
    val urlByType: String
        get() {
            return when (type) {
                TYPE_DOWNLOAD -> downloadUrl
                TYPE_DEEPLINK -> deeplink
                else -> detailUrl
            }
        }

    fun isHwSource(): Boolean {
        return source == SOURCE_HW
    }

    fun isDroiTongSource(): Boolean {
        return source == SOURCE_DROI_TONG
    }

    fun isFSource(): Boolean {
        return source == SOURCE_F
    }

    /**
     * Uses detailUrl unless it is blank, then thirdDetailUrl, and an empty string when that is
     * null too.
     */
    fun resolveDetailUrl(): String {
        return detailUrl.ifBlank { thirdDetailUrl ?: "" }
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The write order here must match the argument order read in createFromParcel, because adding
     * or moving a field on one side only shifts every later value.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appName)
        dest.writeString(pkgName)
        dest.writeString(type)
        dest.writeString(downloadUrl)
        dest.writeString(downloadUrl2)
        dest.writeString(deeplink)
        dest.writeString(detailUrl)
        dest.writeString(detailUrl2)
        dest.writeString(thirdDetailUrl)
        dest.writeString(iconUrl)
        dest.writeString(brief)
        dest.writeString(desc)
        dest.writeString(version)
        dest.writeString(source)
        dest.writeString(md5)
        dest.writeString(category)
        dest.writeLong(releaseTime)
        // Null is written as a single 0, while true or false is written as 1 followed by 1 or 0,
        // so a present value takes two ints.
        if (isDownloadAutomationSupported == null) {
            dest.writeInt(0)
        }else{
            dest.writeInt(1)
            dest.writeInt(if (isDownloadAutomationSupported) 1 else 0)
        }

        // isInstalled is written last, so the reader takes it from the final int.
        dest.writeInt(if (isInstalled) 1 else 0)
    }

    companion object {
        /**
         * These codes are compared with source by the source check helpers.
         */
        const val SOURCE_HW = "hw"
        const val SOURCE_OTHER = "other"
        const val SOURCE_DROI_TONG = "zyt"
        const val SOURCE_F = "f"
        /**
         * These are the type values urlByType branches on, and TYPE_WEBPAGE has no branch of its
         * own.
         */
        const val TYPE_DOWNLOAD = "download"
        const val TYPE_DEEPLINK = "deeplink"
        const val TYPE_WEBPAGE = "webpage"
        @JvmField
        val CREATOR: Parcelable.Creator<AppData> = object : Parcelable.Creator<AppData> {
            override fun createFromParcel(parcel: Parcel): AppData {
                // Arguments are evaluated left to right, so reads follow the write order; the
                // non-null strings use !!, which throws if the parcel holds null there. For the
                // tri-state flag, a first int of 0 gives null, and otherwise a second int decides
                // true or false.
                return AppData(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readLong(),
                    if(parcel.readInt() == 0) null else parcel.readInt() != 0,
                    parcel.readInt() != 0
                )
            }

            // Gives an array of the requested size with every slot null.
            override fun newArray(size: Int): Array<AppData?> {
                return arrayOfNulls(size)
            }
        }
    }
}
