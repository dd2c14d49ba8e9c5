package app.common;

import android.content.Context;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import kotlin.jvm.internal.Intrinsics;

import app.util.DimensionUtils;

public final class ToastHelper {
    /**
     * Holds the last toast so the next call can cancel it. It is read and written only on the main
     * thread.
     */
    public static Toast currentToast;
    public static final ToastHelper INSTANCE = new ToastHelper();

    public static void showToast(Context context, int i) {
        Intrinsics.checkNotNullParameter(context, "context");
        String string = context.getString(i);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        showToastOnMain(context, 0, string);
    }

    public static void showToast(Context context, String str) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(str, "text");
        showToastOnMain(context, 0, str);
    }

    // Shows only on the main thread; falls back to a plain toast if the custom layout fails.
    public static void showToastOnMain(Context context, int i, String str) {
        // Calls from any other thread return silently; nothing is shown or queued.
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            return;
        }
        Toast previous = currentToast;
        // Cancels the previous toast so at most one stays visible. The field is cleared before
        // building, so a failed build leaves nothing to cancel later.
        if (previous != null) {
            previous.cancel();
        }
        currentToast = null;
        try {
            View view = LayoutInflater.from(context).inflate(2131493210, null);
            ((TextView) view.findViewById(com.talvono.browser.oversea.R.id.tips_tv)).setText(str);
            Toast toast = new Toast(context);
            try {
                // A failure here is logged and ignored, and the toast still shows with default
                // placement.
                toast.setGravity(81, 0, DimensionUtils.dpToPx(100));
            } catch (Throwable e) {
                kotlin.ResultKt.createFailure(e);
            }
            toast.setDuration(i);
            toast.setView(view);
            currentToast = toast;
            toast.show();
        } catch (Throwable e) {
            kotlin.ResultKt.createFailure(e);
            // Any failure inflating or showing the custom view falls back to a standard text toast
            // with the same text and duration.
            Toast.makeText(context, str, i).show();
        }
    }

    /** Shows the string resource [res] briefly, as showToast(Context, int) does. */
    public static void showToastRes(Context context, int res) {
        showToast(context, res);
    }
}
