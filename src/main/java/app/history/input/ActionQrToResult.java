package app.history.input;

import E.E_2;

import android.os.Bundle;

import com.talvono.browser.oversea.R;

import kotlin.jvm.internal.Intrinsics;

import v2.j_2;

/**
 * Navigation action that carries the scan result. Equality and the hash depend only on the result
 * string.
 */
public final class ActionQrToResult implements j_2 {

    public final String result;

    public ActionQrToResult(String result) {
        Intrinsics.checkNotNullParameter(result, "result");
        this.result = result;
    }

    @Override
    public final Bundle a() {
        Bundle bundle = new Bundle();
        // The key must match the one QrResultFragmentArgs.fromBundle reads.
        bundle.putString("result", this.result);
        return bundle;
    }

    @Override
    public final int b() {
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
        return E_2.o(new StringBuilder("ActionQrFragmentToQrResultFragment(result="), this.result, ")");
    }
}
