/*
 * Item callback that ignores its arguments: it only requires the view and text to be non-null,
 * throwing otherwise, and returns Unit without checking the position.
 */
package app.dialog;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

public final class NoOpAction implements Function3 {

    @Override
    public final Object invoke(Object viewObj, Object positionObj, Object itemObj) {
        View view = (View) viewObj;
        String s = (String) itemObj;
        Intrinsics.checkNotNullParameter(view, "<unused var>");
        Intrinsics.checkNotNullParameter(s, "<unused var>");
        return Unit.INSTANCE;
    }
}
