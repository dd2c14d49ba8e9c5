// Stand-in for Matisse's MediaResource (io.github.leavesczy:matisse is not served): one picked image
// or video of the device's MediaStore.
package github.leavesczy.matisse

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable

data class MediaResource(
    val id: Long,
    val bucketId: String,
    val bucketName: String,
    val uri: Uri,
    val path: String,
    val name: String,
    val mimeType: String
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(bucketId)
        dest.writeString(bucketName)
        dest.writeParcelable(uri, flags)
        dest.writeString(path)
        dest.writeString(name)
        dest.writeString(mimeType)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<MediaResource> {
            override fun createFromParcel(source: Parcel) = MediaResource(
                source.readLong(),
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                requireNotNull(source.readParcelable(Uri::class.java.classLoader, Uri::class.java)),
                source.readString().orEmpty(),
                source.readString().orEmpty(),
                source.readString().orEmpty()
            )

            override fun newArray(size: Int) = arrayOfNulls<MediaResource>(size)
        }
    }
}
