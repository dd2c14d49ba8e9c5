/*
 * Holds the ten values of an app update notice as read from JSON, and can be written into an
 * Android Parcel and rebuilt from one. JSON reading and writing go through a separate Moshi
 * adapter. writeToParcel and ParcelCreator must handle the same ten fields in the same order.
 * TYPE_FORCE is the value of type that marks a forced upgrade.
 */
package com.talvono.browser.oversea.base.data.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import android.os.Parcel
import android.os.Parcelable

/**
 * 结构: {
 *  "title": 弹窗提示标题
 *  "desc": 弹窗提示内容
 *  "new_version": 最新版本名
 *  "new_versioncode": 最新版本号
 *  "update_url": 安装包下载地址
 *  "enable_deeplink": 是否跳转商店下载
 *  "deeplink": 跳转商店地址
 *  "newbie_interval": 新手用户不弹更新提示窗口的天数
 *  "update_tip_interval": 老手用户不弹更新提示窗口的天数
 *  "type": 更新模式，"force" 为强制升级
 * }
 */
@JsonClass(generateAdapter = true)
@androidx.annotation.Keep
data class UpdateResponse(
    val title: String,   //弹窗提示标题
    val desc: String,     //弹窗提示内容
    @Json(name = "new_version") val newVersion: String, // 最新版本名
    @Json(name = "new_versioncode") val newVersionCode: Int, //最新版本号
    @Json(name = "enable_deeplink") val enableDeeplink: Boolean, //是否跳转商店下载
    @Json(name = "update_url") val updateUrl: String, // 安装包下载地址
    val deeplink: String, // 跳转商店地址
    @Json(name = "newbie_interval") val newBieInterval: Int, //新手用户不弹更新提示窗口的天数
    @Json(name = "update_tip_interval") val updateTipInterval: Int, //老手用户不弹更新提示窗口的天数
    val type: String,  //更新类型
) : Parcelable {

    /**
     * Zero means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(desc)
        dest.writeString(newVersion)
        dest.writeInt(newVersionCode)
        // The flag is sent as the int 1 or 0, and createFromParcel turns any non-zero int back
        // into true.
        dest.writeInt(if (enableDeeplink) 1 else 0)
        dest.writeString(updateUrl)
        dest.writeString(deeplink)
        dest.writeInt(newBieInterval)
        dest.writeInt(updateTipInterval)
        dest.writeString(type)
    }

    class ParcelCreator : Parcelable.Creator<UpdateResponse> {

        /**
         * Reads the fields back in exactly the order writeToParcel wrote them, so swapping two
         * lines in either method would pair values with the wrong fields. The !! checks do not
         * fail for parcels written by writeToParcel, because every string field there is non-null.
         */
        override fun createFromParcel(parcel: Parcel): UpdateResponse {
            return UpdateResponse(
                title = parcel.readString()!!,
                desc = parcel.readString()!!,
                newVersion = parcel.readString()!!,
                newVersionCode = parcel.readInt(),
                enableDeeplink = parcel.readInt() != 0,
                updateUrl = parcel.readString()!!,
                deeplink = parcel.readString()!!,
                newBieInterval = parcel.readInt(),
                updateTipInterval = parcel.readInt(),
                type = parcel.readString()!!,

            )
        }

        override fun newArray(size: Int): Array<UpdateResponse?> {
            return arrayOfNulls(size)
        }

    }

    companion object {

        const val TYPE_FORCE= "force"

        @JvmField
        val CREATOR: Parcelable.Creator<UpdateResponse> =
            ParcelCreator()
    }
}
