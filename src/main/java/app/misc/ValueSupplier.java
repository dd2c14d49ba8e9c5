package app.misc;

import kotlin.jvm.functions.Function0;
import mozilla.components.support.base.log.logger.Logger;

/**
 * Builds one value per call for the lazy holders of app.settings2; the kind picks which. A kind without a case throws
 * IllegalArgumentException.
 */
public final class ValueSupplier implements Function0 {
    public final int kind;

    public ValueSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case 12:
                return new Logger("LocaleContextHelper");
            case 13:
                // The microphone, a new array on each call.
                return new String[]{"android.permission.RECORD_AUDIO"};
            default:
                throw new IllegalArgumentException("ValueSupplier kind " + kind);
        }
    }
}
