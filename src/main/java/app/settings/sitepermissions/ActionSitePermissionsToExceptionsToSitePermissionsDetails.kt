/*
 * Navigation directions that pass one site's permissions to the details destination. getArguments
 * puts them in a new Bundle under "sitePermissions". They go in as Parcelable when their class
 * implements it, else as Serializable, and an UnsupportedOperationException is thrown otherwise.
 */
package app.settings.sitepermissions

import android.os.Bundle
import android.os.Parcelable
import com.talvono.browser.oversea.R
import mozilla.components.concept.engine.permission.SitePermissions
import androidx.navigation.NavDirections
import java.io.Serializable

data class ActionSitePermissionsToExceptionsToSitePermissionsDetails(val sitePermissions: SitePermissions) : NavDirections {
    override fun getActionId(): Int = R.id.actionSitePermissionsToExceptionsToSitePermissionsDetails

    @Suppress("CAST_NEVER_SUCCEEDS")
    override fun getArguments(): Bundle {
        // A fresh Bundle is built on each call, so changing one result does not affect later
        // calls.
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(SitePermissions::class.java))
            result.putParcelable("sitePermissions", sitePermissions)
        else if (Serializable::class.java.isAssignableFrom(SitePermissions::class.java))
            result.putSerializable("sitePermissions", sitePermissions as Serializable)
        else throw UnsupportedOperationException(SitePermissions::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        return result
    }
}
