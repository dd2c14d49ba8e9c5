/*
 * Sends a long click down one of two paths by kind: kind 0 runs an action button's optional
 * long-click action and reports the click as consumed; any other kind hands the view to a function
 * target and returns its Boolean answer.
 */
package app.toolbar;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import mozilla.components.browser.toolbar.display.OriginView;
import mozilla.components.concept.toolbar.Toolbar;

// Cases of ToolbarLongClickListener (kind 0 and the default): the android-components toolbar's action-button and origin-view long clicks; no caller constructs ToolbarLongClickListener.
public final class ToolbarLongClickListenerLibraryCases implements View.OnLongClickListener {

    public final int kind;

    /**
     * Its type depends on kind: a Toolbar.ActionButton for kind 0, a one-argument function
     * otherwise.
     */
    public final Object target;

    public ToolbarLongClickListenerLibraryCases(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                Toolbar.ActionButton toolbar = (Toolbar.ActionButton) this.target;
                Intrinsics.checkNotNullParameter(toolbar, "this$0");
                Function0<Unit> function0 = toolbar.g;
                if (function0 != null) {
                    function0.invoke();
                }
                // True even when no action is set, so Android treats the long click as handled.
                return true;
            default:
                int originViewValue = OriginView.g;
                // The function's result must be a Boolean; it decides whether the long click
                // counts as consumed.
                return ((Boolean) ((Function1) this.target).invoke(view)).booleanValue();
        }
    }
}
