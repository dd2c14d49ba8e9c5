/*
 * Holds the two navigation arguments for a phone-feature exceptions screen, a PhoneFeature and a
 * SitePermissions, and rebuilds them from a Bundle. fromBundle checks phoneFeature first and
 * sitePermissions second. For each, it throws as soon as the key is missing, the declared type is
 * neither Parcelable nor Serializable, or the stored value is null. Equality and hashing both use
 * the two fields.
 */
package app.settings.sitepermissions;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.talvono.browser.oversea.settings.PhoneFeature;

import kotlin.jvm.internal.Intrinsics;

import app.nav.NavArgsHelper;

import androidx.navigation.NavArgs;

import java.io.Serializable;

import mozilla.components.concept.engine.permission.SitePermissions;

public final class SitePermissionsExceptionsPhoneFeatureArgs implements NavArgs {

    @NonNull
    public final PhoneFeature phoneFeature;

    @NonNull
    public final SitePermissions sitePermissions;

    public SitePermissionsExceptionsPhoneFeatureArgs(@NonNull PhoneFeature phoneFeature, @NonNull SitePermissions sitePermissions) {
        this.phoneFeature = phoneFeature;
        this.sitePermissions = sitePermissions;
    }
    
    /**
     * A returned instance always has both fields non-null; any failed check throws instead of
     * returning partial arguments.
     */
    @NonNull
    public static SitePermissionsExceptionsPhoneFeatureArgs fromBundle(@NonNull Bundle bundle) {
        // Presence of phoneFeature goes through NavArgsHelper.hasArgument, while sitePermissions
        // below is checked with Bundle.containsKey directly.
        if (!NavArgsHelper.hasArgument(bundle, "bundle", SitePermissionsExceptionsPhoneFeatureArgs.class, "phoneFeature")) {
            throw new IllegalArgumentException("Required argument \"phoneFeature\" is missing and does not have an android:defaultValue");
        } else if (!Parcelable.class.isAssignableFrom(PhoneFeature.class) && !Serializable.class.isAssignableFrom(PhoneFeature.class)) {
            throw new UnsupportedOperationException(PhoneFeature.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        } else {
            PhoneFeature phoneFeature = (PhoneFeature) bundle.get("phoneFeature");

            // The key was confirmed present above, so null here means a null value was stored
            // under it.
            if (phoneFeature == null) {
                throw new IllegalArgumentException("Argument \"phoneFeature\" is marked as non-null but was passed a null value.");
            } else if (!bundle.containsKey("sitePermissions")) {
                throw new IllegalArgumentException("Required argument \"sitePermissions\" is missing and does not have an android:defaultValue");
            } else if (!Parcelable.class.isAssignableFrom(SitePermissions.class) && !Serializable.class.isAssignableFrom(SitePermissions.class)) {
                throw new UnsupportedOperationException(SitePermissions.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            } else {
                // As with phoneFeature, a null at this point means the sitePermissions key holds
                // an explicit null.
                SitePermissions sitePermissions = (SitePermissions) bundle.get("sitePermissions");
                if (sitePermissions == null) {
                    throw new IllegalArgumentException("Argument \"sitePermissions\" is marked as non-null but was passed a null value.");
                }
                return new SitePermissionsExceptionsPhoneFeatureArgs(phoneFeature, sitePermissions);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof SitePermissionsExceptionsPhoneFeatureArgs)) return false;

        SitePermissionsExceptionsPhoneFeatureArgs args = (SitePermissionsExceptionsPhoneFeatureArgs) o;

        // phoneFeature is compared by reference and sitePermissions through Intrinsics.areEqual. hashCode uses
        // the same two fields, so equal args hash alike.
        if (phoneFeature != args.phoneFeature) return false;
        if (!Intrinsics.areEqual(sitePermissions, args.sitePermissions)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        // Combines the two field hashes with the usual 31 multiplier; for example, field hashes 3
        // and 5 give 31 * 3 + 5 = 98.
        int result = phoneFeature.hashCode();
        result = 31 * result + sitePermissions.hashCode();
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "SitePermissionsManageExceptionsPhoneFeatureFragmentArgs(phoneFeature=" + phoneFeature + ", sitePermissions=" + sitePermissions + ")";
    }
}
