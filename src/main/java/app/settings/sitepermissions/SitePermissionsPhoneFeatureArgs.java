/*
 * Carries the single PhoneFeature navigation argument for a phone-feature screen and restores it
 * from a Bundle. fromBundle requires the phoneFeature key, a storable declared type and a non-null
 * value, and throws otherwise. Equality compares the feature by reference, and hashing uses it
 * alone.
 */
package app.settings.sitepermissions;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.talvono.browser.oversea.settings.PhoneFeature;

import app.nav.NavArgsHelper;

import androidx.navigation.NavArgs;

import java.io.Serializable;

public final class SitePermissionsPhoneFeatureArgs implements NavArgs {

    @NonNull
    public final PhoneFeature phoneFeature;

    public SitePermissionsPhoneFeatureArgs(@NonNull PhoneFeature phoneFeature) {
        this.phoneFeature = phoneFeature;
    }
    
    @NonNull
    public static SitePermissionsPhoneFeatureArgs fromBundle(@NonNull Bundle bundle) {
        // Failures are reported in a fixed order: missing key, then unsupported type, then null
        // value.
        if (!NavArgsHelper.hasArgument(bundle, "bundle", SitePermissionsPhoneFeatureArgs.class, "phoneFeature")) {
            throw new IllegalArgumentException("Required argument \"phoneFeature\" is missing and does not have an android:defaultValue");
        } else if (!Parcelable.class.isAssignableFrom(PhoneFeature.class) && !Serializable.class.isAssignableFrom(PhoneFeature.class)) {
            throw new UnsupportedOperationException(PhoneFeature.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        } else {
            // Presence was checked above, so a null here means a null value was stored under
            // phoneFeature.
            PhoneFeature phoneFeature = (PhoneFeature) bundle.get("phoneFeature");

            if (phoneFeature == null) {
                throw new IllegalArgumentException("Argument \"phoneFeature\" is marked as non-null but was passed a null value.");
            } else {
                return new SitePermissionsPhoneFeatureArgs(phoneFeature);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SitePermissionsPhoneFeatureArgs)) return false;

        SitePermissionsPhoneFeatureArgs args = (SitePermissionsPhoneFeatureArgs) o;

        // Reference comparison on the single field, consistent with hashCode, which hashes only
        // that field.
        return phoneFeature == args.phoneFeature;
    }

    @Override
    public int hashCode() {
        return phoneFeature.hashCode();
    }

    @NonNull
    @Override
    public String toString() {
        return "SitePermissionsManagePhoneFeatureFragmentArgs(phoneFeature=" + phoneFeature + ")";
    }
}
