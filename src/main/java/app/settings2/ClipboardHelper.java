/*
 * Pairs a Context with its system ClipboardManager, which is looked up once when the object is
 * built.
 */
package app.settings2;

import android.content.ClipboardManager;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class ClipboardHelper {

    public final Context context;

    public final ClipboardManager clipboardManager;

    public ClipboardHelper(Context context) {
        this.context = context;
        Object service = ContextCompat.getSystemService(context, ClipboardManager.class);
        // Throws at construction if the lookup returns null, so clipboardManager is never null
        // afterwards.
        Intrinsics.checkNotNull(service);
        this.clipboardManager = (ClipboardManager) service;
    }
}
