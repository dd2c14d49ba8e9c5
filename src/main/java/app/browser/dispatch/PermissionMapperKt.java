package app.browser.dispatch;

import java.util.ArrayList;

import z9.a_2;
import z9.b_2;

public final class PermissionMapperKt {

    /**
     * Each permission maps to exactly one string, in request order. Camera and audio become
     * Android permission names, and any other permission uses its own id, with a null id becoming
     * "".
     */
    public static final String[] toPermissionStrings(final b_2 requestByApp) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(requestByApp, "<this>");

        final ArrayList<String> strings = new ArrayList<>();

        // The cast requires b() to return an ArrayList, and any other List type throws
        // ClassCastException.
        final ArrayList<a_2> permissions = (ArrayList<a_2>) requestByApp.b();
        for (a_2 permission : permissions) {
            if (permission instanceof a_2.g_2) {
                strings.add("android.permission.CAMERA");
            } else if (permission instanceof a_2.e_2) {
                strings.add("android.permission.RECORD_AUDIO");
            } else {
                String id = permission.a();
                if (id == null) {
                    id = "";
                }
                strings.add(id);
            }
        }
        return strings.toArray(new String[0]);
    }
}
