/*
 * Converts a permission request into an array of permission strings, one per requested permission
 * and in the same order.
 */
package app.browser.dispatch;

import java.util.ArrayList;
import java.util.List;

import mozilla.components.concept.engine.permission.Permission;
import mozilla.components.concept.engine.permission.PermissionRequest;

public final class PermissionMapperKt {

    /**
     * Camera and audio map to Android's CAMERA and RECORD_AUDIO manifest names; any other
     * permission gives its own id, so AppCamera then a null-id permission gives
     * [android.permission.CAMERA, ""].
     */
    public static final String[] toPermissionStrings(final PermissionRequest requestByApp) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestByApp, "<this>");

        final ArrayList<String> strings = new ArrayList<>();

        // Any List type returned by getPermissions() is accepted.
        final List<Permission> permissions = requestByApp.getPermissions();
        for (Permission permission : permissions) {
            if (permission instanceof Permission.AppCamera) {
                strings.add("android.permission.CAMERA");
            } else if (permission instanceof Permission.AppAudio) {
                strings.add("android.permission.RECORD_AUDIO");
            } else {
                String id = permission.getId();
                // A null id becomes the empty string, so the array has no null entries and its
                // length equals the permission count.
                if (id == null) {
                    id = "";
                }
                strings.add(id);
            }
        }
        return strings.toArray(new String[0]);
    }
}
