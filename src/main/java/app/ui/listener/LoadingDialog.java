/*
 * A dialog created with a given theme that holds a slot for a loading AnimationDrawable. Nothing
 * here sets or starts that animation.
 */
package app.ui.listener;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;

public final class LoadingDialog extends Dialog {
    public static final int defaultMode;
    public AnimationDrawable loadingAnimation;

    static {
        defaultMode = 0;
    }

    public LoadingDialog(Context context, int i) {
        super(context, i);
    }
}
