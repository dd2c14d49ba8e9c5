/*
 * Permission helpers built on ContextCompat.checkSelfPermission. getDeniedPermissions filters a
 * request down to what is not yet granted. buildRationaleMessage collapses related denied
 * permissions and turns them into one localized label per line. Seven lazily built permission
 * lists sit beside them, some exposed again under more names.
 */
package app.settings2;

import android.content.Context;

import app.browser.ComponentSupplier;
import app.browser.LazyProvider;
import app.browser.dispatch.DefaultProvider;
import kotlin.collections.CollectionsKt;
import app.common.ServiceProvider;
import app.datasource.ValueFactory;
import app.misc.ValueSupplier;
import androidx.core.content.ContextCompat;
import kotlin.Lazy;

import com.talvono.browser.oversea.R;

import java.util.ArrayList;
import java.util.List;

public final class PermissionUtils {

    public static final Lazy supplierLazy = kotlin.LazyKt.lazy(new ComponentSupplier(7));

    public static final Lazy defaultProviderLazy = kotlin.LazyKt.lazy(new DefaultProvider(9));

    public static final Lazy serviceLazy = kotlin.LazyKt.lazy(new ServiceProvider(8));

    public static final Lazy valueSupplierLazy = kotlin.LazyKt.lazy(new ValueSupplier(13));

    public static final Lazy factoryLazy = kotlin.LazyKt.lazy(new ValueFactory(13));

    public static final Lazy providerLazy = kotlin.LazyKt.lazy(new LazyProvider(11));

    public static final Lazy otherSupplierLazy = kotlin.LazyKt.lazy(new ComponentSupplier(8));

    /**
     * Keeps input order and any duplicates; an empty input gives an empty array.
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        ArrayList arrayList = new ArrayList();
        for (String permission : permissions) {
            // 0 is PackageManager.PERMISSION_GRANTED; a granted permission is nulled so the check
            // below skips it.
            if (ContextCompat.checkSelfPermission(context, permission) == 0) {
                permission = null;
            }
            if (permission != null) {
                arrayList.add(permission);
            }
        }
        return (String[]) arrayList.toArray(new String[0]);
    }

    /**
     * Example: denied WRITE_EXTERNAL_STORAGE, READ_EXTERNAL_STORAGE and CAMERA drops the read
     * entry, giving the storage label, a newline, then the camera label.
     */
    public static String buildRationaleMessage(Context context, List list) {
        ArrayList denied = new ArrayList();
        for (String permission : (List<String>) list) {
            if (ContextCompat.checkSelfPermission(context, permission) != 0) {
                denied.add(permission);
            }
        }
        // One entry of each pair is dropped so a shared label appears once: storage keeps WRITE,
        // location keeps COARSE, media keeps IMAGES.
        if (denied.contains("android.permission.WRITE_EXTERNAL_STORAGE") && denied.contains("android.permission.READ_EXTERNAL_STORAGE")) {
            denied.remove("android.permission.READ_EXTERNAL_STORAGE");
        }
        if (denied.contains("android.permission.ACCESS_FINE_LOCATION") && denied.contains("android.permission.ACCESS_COARSE_LOCATION")) {
            denied.remove("android.permission.ACCESS_FINE_LOCATION");
        }
        if (denied.contains("android.permission.READ_MEDIA_IMAGES") && denied.contains("android.permission.READ_MEDIA_VIDEO")) {
            denied.remove("android.permission.READ_MEDIA_VIDEO");
        }
        String message = "";
        int index = 0;
        for (Object item : denied) {
            int nextIndex = index + 1;
            // index goes negative only after int overflow, and then the Kotlin helper throws.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String permission = (String) item;
            // Separators go only between entries, so the message has no leading or trailing
            // newline; no denied permissions gives an empty string.
            if (index != 0) {
                message = message + "\n";
            }
            switch (permission) {
                case "android.permission.ACCESS_FINE_LOCATION":
                case "android.permission.ACCESS_COARSE_LOCATION":
                    message = message + context.getString(R.string.location);
                    break;
                case "android.permission.READ_EXTERNAL_STORAGE":
                case "android.permission.WRITE_EXTERNAL_STORAGE":
                    message = message + context.getString(R.string.storage);
                    break;
                case "android.permission.READ_MEDIA_IMAGES":
                case "android.permission.READ_MEDIA_VIDEO":
                    message = message + context.getString(R.string.media);
                    break;
                case "android.permission.CAMERA":
                    message = message + context.getString(R.string.camera);
                    break;
                case "android.permission.RECORD_AUDIO":
                    message = message + context.getString(R.string.microphone);
                    break;
                case "android.permission.READ_MEDIA_AUDIO":
                    message = message + context.getString(R.string.audio);
                    break;
            }
            index = nextIndex;
        }
        return message;
    }

    // The permission groups under the names the permission overview and the storage click read
    // (settings/PermissionSettingsFragment, ClickHandler kind 1): location, storage, camera, the
    // fourth and fifth groups, images and video, audio.
    public static final Lazy<String[]> lazyFirst = supplierLazy;
    /**
     * Each alias is the same Lazy object as the field it points to, so its value is built once
     * however many names read it.
     */
    public static final Lazy<String[]> lazySecond = serviceLazy;
    public static final Lazy<String[]> lazyThird = defaultProviderLazy;
    public static final Lazy<String[]> lazyFourth = valueSupplierLazy;
    public static final Lazy<String[]> lazyFifth = factoryLazy;
    /**
     * Same Lazy as albumPermissions, so both always give one shared array.
     */
    public static final Lazy<String[]> lazySixth = providerLazy;
    public static final Lazy<String[]> lazySeventh = otherSupplierLazy;

    /** The album's permissions (images and video), which the QR screen asks for before it opens the picker. */
    public static final Lazy albumPermissions = providerLazy;
}
