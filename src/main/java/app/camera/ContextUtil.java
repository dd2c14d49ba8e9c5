/*
 * Returns the application context adjusted to the given context's device and attribution tag, so
 * work done with it is attributed like the caller. DeviceApi wraps the device-context calls, and
 * withAttributionContext reaches them only on SDK 34 and later.
 */
package app.camera;

import android.content.Context;
import android.os.Build;

import java.util.Objects;

public final class ContextUtil {

    public static final class DeviceApi {
        public static Context createForDevice(Context context, int deviceId) {
            return context.createDeviceContext(deviceId);
        }

        public static int deviceIdOf(Context context) {
            return context.getDeviceId();
        }
    }

    public static Context withAttributionContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        if (Build.VERSION.SDK_INT >= 34) {
            int deviceId = DeviceApi.deviceIdOf(context);
            // A device-specific context is created only when the device ids differ.
            if (deviceId != DeviceApi.deviceIdOf(applicationContext)) {
                applicationContext = DeviceApi.createForDevice(applicationContext, deviceId);
            }
        }
        String attributionTag = context.getAttributionTag();
        // Objects.equals treats two null tags as equal, so a caller without a tag gets the plain
        // application context back.
        if (Objects.equals(attributionTag, applicationContext.getAttributionTag())) {
            return applicationContext;
        }
        return applicationContext.createAttributionContext(attributionTag);
    }
}
