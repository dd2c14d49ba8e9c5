package app.toolbar;


import android.view.View;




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
            // Both cases moved to ToolbarLongClickListenerLibraryCases: no caller constructs this class.
            default:
                throw new IllegalArgumentException("kind " + kind);
        }
    }
}
