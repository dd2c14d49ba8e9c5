/*
 * Describes a navigation to a downloads destination with one optional id. The value is sent under
 * the Bundle key "id", and it is the only field used by equals and hashCode.
 */
package app.nav;

import android.os.Bundle;

import androidx.navigation.NavDirections;

public final class BrowserDownloadsFragmentAction implements NavDirections {
    /**
     * The field name differs from its Bundle key. Renaming either one does not rename the other.
     */
    public final String downloadsId;
    public final int actionId;

    public BrowserDownloadsFragmentAction() {
        // The default is no id (null). The destination then receives a null value under "id".
        this(null);
    }

    public BrowserDownloadsFragmentAction(String downloadsId) {
        super();

        this.downloadsId = downloadsId;
        this.actionId = 2131296355;
    }

    @Override
    public int getActionId() {
        return this.actionId;
    }

    @Override
    public Bundle getArguments() {
        Bundle result = new Bundle();
        // The key "id" is the one the destination sees. Changing this string changes what it
        // receives.
        result.putString("id", this.downloadsId);

        return result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BrowserDownloadsFragmentAction)) {
            return false;
        } else {
            BrowserDownloadsFragmentAction that = (BrowserDownloadsFragmentAction) other;

            if (!kotlin.jvm.internal.Intrinsics.areEqual(this.downloadsId, that.downloadsId)) {
                return false;
            } else {
                return true;
            }
        }
    }

    @Override
    public int hashCode() {
        String id = this.downloadsId;
        // A null id hashes to 0, which matches the null-safe equals.
        return id == null ? 0 : id.hashCode();
    }

    public String toString() {
        return "ActionGlobalBrowserDownloadsFragment(id=" + this.downloadsId + ")";
    }

}
