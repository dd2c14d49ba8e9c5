/*
 * Dispatches a view click by action code to the target and extra given at construction; codes
 * other than 0 and 2 do nothing.
 */
package app.di;

import android.view.View;

import app.history.adapter.ShortcutItem;
import com.talvono.browser.oversea.view.shortcut.ShortcutAdapter;
import kotlin.jvm.functions.Function0;



public final class ClickListener implements View.OnClickListener {
    public final int action;
    public final Object extra;
    public final Object target;

    public ClickListener(Object target, int action, Object extra) {
        this.action = action;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                // Action 0 expects a Function0 target and a CustomSnackbar extra. The callback
                // runs before the snackbar is dismissed, and a target or extra of another type
                // throws ClassCastException.
                Function0 callback = (Function0) this.target;
                callback.invoke();
                CustomSnackbar snackbar = (CustomSnackbar) this.extra;
                snackbar.dismiss();
                break;
            // A common site's add button (ShortcutAdapter): the adapter's itemAdd takes the item.
            case 2:
                ShortcutAdapter adapter = (ShortcutAdapter) this.target;
                // A null itemAdd callback makes the click a no-op.
                if (adapter.itemAdd != null) {
                    adapter.itemAdd.invoke((ShortcutItem) this.extra);
                }
                break;
        }
    }
}
