/*
 * Holds the system ClipboardManager for a context; CopyTextClickListener writes clips through it.
 */
package app.settings2;

import android.content.ClipboardManager;
import android.content.Context;

import kotlin.jvm.internal.Intrinsics;
import androidx.core.content.ContextCompat;

public final class ClipboardManagerHolder {

    public final ClipboardManager clipboardManager;

    public ClipboardManagerHolder(Context context) {
        Object service = ContextCompat.getSystemService(context, ClipboardManager.class);
        // Fails at construction when no clipboard service is returned, so the field is never null.
        Intrinsics.checkNotNull(service);
        this.clipboardManager = (ClipboardManager) service;
    }
}
