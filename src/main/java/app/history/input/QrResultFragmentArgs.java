/*
 * Holds the arguments of the QR result screen, a single non-null text. fromBundle rebuilds it from
 * the bundle written by ActionQrToResult.getArguments. Equality and hashing depend only on that
 * text.
 */
package app.history.input;

import android.os.Bundle;

import kotlin.jvm.internal.Intrinsics;

public final class QrResultFragmentArgs implements androidx.navigation.NavArgs {

    public final String result;

    public QrResultFragmentArgs(String result) {
        this.result = result;
    }

    public static final QrResultFragmentArgs fromBundle(Bundle bundle) {
        Intrinsics.checkNotNullParameter(bundle, "bundle");
        // Sets the fragment class's loader on the bundle before it is read.
        bundle.setClassLoader(QrResultFragmentArgs.class.getClassLoader());
        boolean hasResult = bundle.containsKey("result");
        // A missing key and a key mapped to null fail with different messages. A bundle without
        // "result" throws the second exception; one holding "result" with a null value throws the
        // first.
        if (hasResult) {
            String string = bundle.getString("result");
            if (string != null) {
                return new QrResultFragmentArgs(string);
            }
            throw new IllegalArgumentException("Argument \"result\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Required argument \"result\" is missing and does not have an android:defaultValue");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof QrResultFragmentArgs)) {
            return false;
        }
        QrResultFragmentArgs qrResultFragmentArgs = (QrResultFragmentArgs) obj;
        if (!Intrinsics.areEqual(this.result, qrResultFragmentArgs.result)) {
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
        return "QrResultFragmentArgs(result=" + this.result + ")";
    }
}
