/*
 * Key-value pair of non-null strings that Moshi serializes and Android can pass through a Parcel.
 */
package com.talvono.browser.oversea.base.data.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
@Keep
data class KV(
    val key: String,
    val value: String
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes key and then value, and createFromParcel must read them in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(value)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that the Parcelable
     * contract requires.
     */
    companion object CREATOR : Parcelable.Creator<KV> {
        override fun createFromParcel(parcelIn: Parcel): KV {
            // Reads in write order; !! throws if either string comes back null.
            return KV(parcelIn.readString()!!, parcelIn.readString()!!)
        }

        override fun newArray(size: Int): Array<out KV?> {
            return arrayOfNulls(size)
        }
    }
}
