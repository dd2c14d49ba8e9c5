/*
 * Carries a scanned QR text to the result screen as a navigation action. The text is stored in a
 * bundle under the key "result", which QrResultFragmentArgs.fromBundle reads back. Two actions are
 * equal exactly when their texts are equal.
 */
package app.history.input;

import android.os.Bundle;

import com.talvono.browser.oversea.R;

import kotlin.jvm.internal.Intrinsics;

import androidx.navigation.NavDirections;

public final class ActionQrToResult implements NavDirections {

    public final String result;

    public ActionQrToResult(String result) {
        // Rejects null up front, which hashCode relies on.
        Intrinsics.checkNotNullParameter(result, "result");
        this.result = result;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The key must stay "result" to match what QrResultFragmentArgs.fromBundle looks up.
        bundle.putString("result", this.result);
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.actionQrFragmentToQrResultFragment;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionQrToResult)) {
            return false;
        }
        ActionQrToResult actionQrToResult = (ActionQrToResult) obj;
        if (!Intrinsics.areEqual(this.result, actionQrToResult.result)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.result.hashCode();
    }

    @Override
    public final String toString() {
        return "ActionQrFragmentToQrResultFragment(result=" + this.result + ")";
    }
}
