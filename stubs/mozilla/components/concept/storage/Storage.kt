// Stand-in for Mozilla Android Components concept-storage: mozilla.components.concept.storage
// (BookmarkNode, BookmarkNodeType, CreditCardEntry, LoginEntry, HistoryMetadataKey, PageVisit, PageObservation,
// RedirectSource).
package mozilla.components.concept.storage

import android.os.Parcel
import android.os.Parcelable

enum class BookmarkNodeType { ITEM, FOLDER, SEPARATOR }

/** A bookmark, folder or separator. */
data class BookmarkNode(
    val type: BookmarkNodeType,
    val guid: String,
    val parentGuid: String?,
    val position: UInt?,
    val title: String?,
    val url: String?,
    val dateAdded: Long,
    val children: List<BookmarkNode>?,
)

/** Where a redirect visit came from. */
enum class RedirectSource { NOT_A_SOURCE, PERMANENT, TEMPORARY }

/** One visit to record. */
data class PageVisit(val visitType: VisitType, val redirectSource: RedirectSource = RedirectSource.NOT_A_SOURCE)

/** Page details observed after the visit. */
data class PageObservation(val title: String? = null, val previewImageUrl: String? = null)

/** Identifies history metadata: the page, and what search led there. */
data class HistoryMetadataKey(val url: String, val searchTerm: String? = null, val referrerUrl: String? = null)

/** A credit card shown to the user for autofill or saving. */
data class CreditCardEntry(
    val guid: String? = null,
    val name: String,
    val number: String,
    val expiryMonth: String,
    val expiryYear: String,
    val cardType: String,
) : Parcelable {
    /** The number with all but the last four digits hidden. */
    val obfuscatedCardNumber: String get() = "•••• " + number.takeLast(4)

    /** The expiry as MM/YYYY. */
    val expiryDate: String get() = "${expiryMonth.padStart(2, '0')}/$expiryYear"

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(guid)
        dest.writeString(name)
        dest.writeString(number)
        dest.writeString(expiryMonth)
        dest.writeString(expiryYear)
        dest.writeString(cardType)
    }

    companion object CREATOR : Parcelable.Creator<CreditCardEntry> {
        override fun createFromParcel(source: Parcel) = CreditCardEntry(
            source.readString(), source.readString()!!, source.readString()!!,
            source.readString()!!, source.readString()!!, source.readString()!!,
        )

        override fun newArray(size: Int) = arrayOfNulls<CreditCardEntry>(size)
    }
}

/** A login as entered on a page, to be saved or updated. */
data class LoginEntry(
    val origin: String,
    val formActionOrigin: String? = null,
    val httpRealm: String? = null,
    val usernameField: String = "",
    val passwordField: String = "",
    val username: String,
    val password: String,
)

/** A saved login. */
data class Login(
    val guid: String,
    val origin: String,
    val formActionOrigin: String? = null,
    val httpRealm: String? = null,
    val username: String,
    val password: String,
    val timesUsed: Long = 0L,
    val timeCreated: Long = 0L,
    val timeLastUsed: Long = 0L,
    val timePasswordChanged: Long = 0L,
)
