package app.toolbar;

import kotlin.Unit;

import android.view.View;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.toolbar.display.OriginView;
import mozilla.components.concept.toolbar.Toolbar;

/**
 * Long-click listener chosen by kind. Kind 0 runs an optional action on a Toolbar.ActionButton. Other kinds
 * delegate to a Function1 target.
 */
public final class ToolbarLongClickListener implements View.OnLongClickListener {

    public final int kind;

    public final Object target;

    public ToolbarLongClickListener(int kind, Object target) {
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
                // The long click is consumed even when no action is set.
                if (function0 != null) {
                    function0.invoke();
                }
                return true;
            default:
                int originViewValue = OriginView.g;
                // The delegate's Boolean decides consumption. A null return throws when unboxed.
                return ((Boolean) ((Function1) this.target).invoke(view)).booleanValue();
        }
    }
}
