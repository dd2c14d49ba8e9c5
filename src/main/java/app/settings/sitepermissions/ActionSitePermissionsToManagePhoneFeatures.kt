/*
 * Navigation directions that pass a phone feature to the destination that manages it. The feature
 * is stored under "phoneFeature", as Parcelable if its class implements it, else as Serializable.
 * Any other type throws.
 */
package app.settings.sitepermissions

import android.os.Bundle
import android.os.Parcelable
import com.talvono.browser.oversea.R
import com.talvono.browser.oversea.settings.PhoneFeature
import androidx.navigation.NavDirections
import java.io.Serializable

data class ActionSitePermissionsToManagePhoneFeatures(val phoneFeature: PhoneFeature) : NavDirections {
    override fun getActionId(): Int = R.id.actionSitePermissionsToManagePhoneFeatures

    override fun getArguments(): Bundle {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(PhoneFeature::class.java))
            // This cast runs only after the class check passes, so it matches the value's class.
            result.putParcelable("phoneFeature", phoneFeature as Parcelable)
        else if (Serializable::class.java.isAssignableFrom(PhoneFeature::class.java))
            result.putSerializable("phoneFeature", phoneFeature)
        else throw UnsupportedOperationException(PhoneFeature::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        return result
    }
}
