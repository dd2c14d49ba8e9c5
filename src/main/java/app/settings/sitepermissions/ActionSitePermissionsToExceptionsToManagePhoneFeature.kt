/*
 * Navigation directions that carry a phone feature and a site's permissions to this action's
 * destination. getArguments builds a new Bundle and stores each value under its property name. It
 * checks the value's declared class, tries Parcelable first and then Serializable, and throws
 * UnsupportedOperationException for a type that is neither. The same class checks run on every
 * call, so each value always takes the same branch.
 */
package app.settings.sitepermissions

import android.os.Bundle
import android.os.Parcelable
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.settings.PhoneFeature
import mozilla.components.concept.engine.permission.SitePermissions
import androidx.navigation.NavDirections
import java.io.Serializable

data class ActionSitePermissionsToExceptionsToManagePhoneFeature(val phoneFeature: PhoneFeature, val sitePermissions: SitePermissions) : NavDirections {
    /**
     * The action id selects the navigation action, and through it the destination.
     */
    override fun getActionId(): Int = R.id.actionSitePermissionsToExceptionsToManagePhoneFeature

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        val result = Bundle()
        // Enums are Serializable in Java, which is why the error message accepts an Enum as well.
        if (Parcelable::class.java.isAssignableFrom(PhoneFeature::class.java))
            result.putParcelable("phoneFeature", phoneFeature as Parcelable)
        else if (Serializable::class.java.isAssignableFrom(PhoneFeature::class.java))
            result.putSerializable("phoneFeature", phoneFeature)
        else throw UnsupportedOperationException(PhoneFeature::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        if (Parcelable::class.java.isAssignableFrom(SitePermissions::class.java))
            result.putParcelable("sitePermissions", sitePermissions)
        else if (Serializable::class.java.isAssignableFrom(SitePermissions::class.java))
            result.putSerializable("sitePermissions", sitePermissions as Serializable)
        else throw UnsupportedOperationException(SitePermissions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        // The keys "phoneFeature" and "sitePermissions" must match the argument names the
        // destination reads.
        return result
    }
}
