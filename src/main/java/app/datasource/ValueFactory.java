package app.datasource;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Builds one value per call for the lazy holders of app.settings2; the kind picks which. A kind without a case throws
 * IllegalArgumentException.
 */
public final class ValueFactory implements Function0 {
    public final int kind;

    public ValueFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 12:
                // The languages the app has its own texts for; LocaleContextHelper falls back to zh-CN for any other.
                return CollectionsKt.listOf("zh", "yue", "en");
            case 13:
                // Nearby devices (Bluetooth scan and connect), a new array on each call.
                return new String[]{"android.permission.BLUETOOTH_SCAN", "android.permission.BLUETOOTH_CONNECT"};
            default:
                throw new IllegalArgumentException("ValueFactory kind " + kind);
        }
    }
}
