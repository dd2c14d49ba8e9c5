/*
 * Adapts a three-argument callback of view, position and item to an AppSearchSuggestionView's
 * item-click listener. Kind 1 forwards the position and the AppData with a TRUE flag and returns
 * Unit; any other kind throws.
 */
package app.dialog;

import android.view.View;

import com.talvono.browser.oversea.appsearch.AppItemClickAction;
import com.talvono.browser.oversea.appsearch.AppSearchSuggestionView;
import com.talvono.browser.oversea.base.data.model.AppData;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * The kind 1 case of MultiActionHandler (an AppSearchSuggestionView target); only the
 * library-internal search code constructs that kind.
 */
public final class MultiActionHandlerLibraryCases implements Function3 {

    public final int kind;
    public final Object target;

    public MultiActionHandlerLibraryCases(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object viewObj, Object positionObj, Object itemObj) {
        Object target = this.target;
        int kind = this.kind;
        View view = (View) viewObj;
        Integer num = (Integer) positionObj;
        // kind is fixed at construction, so an instance built with any kind but 1 throws
        // IllegalArgumentException, naming that kind, on every call.
        switch (kind) {
            case 1: {
                AppData data = (AppData) itemObj;
                int marker = AppSearchSuggestionView.initMarker;
                // Both checks throw before the listener is looked up if the view or the item is
                // null; a null position is passed on unchanged.
                Intrinsics.checkNotNullParameter(view, "<unused var>");
                Intrinsics.checkNotNullParameter(data, "appData");
                // A missing listener turns the click into a no-op, but Unit is still returned.
                AppItemClickAction listener = ((AppSearchSuggestionView) target).itemClickListener;
                if (listener != null) {
                    listener.invoke(num, data, Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
