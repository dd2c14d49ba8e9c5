// Stand-in for Mozilla Android Components concept-engine: mozilla.components.concept.engine.permission.SitePermissions.
package mozilla.components.concept.engine.permission

import android.os.Parcel
import android.os.Parcelable

/** What a site may do, per permission. */
data class SitePermissions(
    val origin: String,
    val location: Status = Status.NO_DECISION,
    val notification: Status = Status.NO_DECISION,
    val microphone: Status = Status.NO_DECISION,
    val camera: Status = Status.NO_DECISION,
    val bluetooth: Status = Status.NO_DECISION,
    val localStorage: Status = Status.NO_DECISION,
    val autoplayAudible: AutoplayStatus = AutoplayStatus.BLOCKED,
    val autoplayInaudible: AutoplayStatus = AutoplayStatus.ALLOWED,
    val mediaKeySystemAccess: Status = Status.NO_DECISION,
    val crossOriginStorageAccess: Status = Status.NO_DECISION,
    val savedAt: Long,
) : Parcelable {

    enum class Status(val id: Int) {
        BLOCKED(-1), NO_DECISION(0), ALLOWED(1);

        fun isAllowed() = this == ALLOWED

        fun doNotAskAgain() = this == ALLOWED || this == BLOCKED

        fun toggle(): Status = if (this == BLOCKED || this == NO_DECISION) ALLOWED else BLOCKED

        fun toAutoplayStatus(): AutoplayStatus = if (this == ALLOWED) AutoplayStatus.ALLOWED else AutoplayStatus.BLOCKED
    }

    enum class AutoplayStatus(val id: Int) {
        BLOCKED(-1), ALLOWED(1);

        fun toStatus(): Status = if (this == ALLOWED) Status.ALLOWED else Status.BLOCKED
    }

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(origin)
        listOf(location, notification, microphone, camera, bluetooth, localStorage).forEach { dest.writeInt(it.id) }
        dest.writeInt(autoplayAudible.id)
        dest.writeInt(autoplayInaudible.id)
        dest.writeInt(mediaKeySystemAccess.id)
        dest.writeInt(crossOriginStorageAccess.id)
        dest.writeLong(savedAt)
    }

    companion object CREATOR : Parcelable.Creator<SitePermissions> {
        private fun status(id: Int) = Status.values().first { it.id == id }
        private fun autoplay(id: Int) = AutoplayStatus.values().first { it.id == id }

        override fun createFromParcel(source: Parcel) = SitePermissions(
            origin = source.readString()!!,
            location = status(source.readInt()),
            notification = status(source.readInt()),
            microphone = status(source.readInt()),
            camera = status(source.readInt()),
            bluetooth = status(source.readInt()),
            localStorage = status(source.readInt()),
            autoplayAudible = autoplay(source.readInt()),
            autoplayInaudible = autoplay(source.readInt()),
            mediaKeySystemAccess = status(source.readInt()),
            crossOriginStorageAccess = status(source.readInt()),
            savedAt = source.readLong(),
        )

        override fun newArray(size: Int) = arrayOfNulls<SitePermissions>(size)
    }
}
