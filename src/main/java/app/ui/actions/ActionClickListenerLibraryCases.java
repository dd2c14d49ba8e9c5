package app.ui.actions;

import android.view.View;
import kotlin.jvm.internal.Intrinsics;
import mozilla.components.concept.toolbar.Toolbar;
import mozilla.components.ui.autocomplete.InlineAutocompleteEditText;
import app.ui.widget.ActionItem;
import kotlin.jvm.functions.Function0;
import com.talvono.browser.oversea.tabstray.TabsTrayAction;
import com.talvono.browser.oversea.tabstray.browser.SelectionBannerBinding;
import kotlin.Unit;

/**
 * Library internals split from ActionClickListener: kind 1 is the click of a Mozilla concept-toolbar
 * action button, default the clear button of the Mozilla browser-toolbar edit toolbar.
 * No caller constructs these kinds; this file stays out of the build.
 * Also split off (classes the tree does not hold; no caller constructs them): 9 (an earlier tabs
 * tray's selection banner), 16 (ActionItem).
 */
public final class ActionClickListenerLibraryCases implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActionClickListenerLibraryCases(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        Object found = null;
        Object obj = this.target;
        switch (this.type) {
            case 1:
                {
                    Toolbar.ActionButton toolbarAction = (Toolbar.ActionButton) obj;
                    Intrinsics.checkNotNullParameter(toolbarAction, "this$0");
                    toolbarAction.h.invoke();
                    return;
                }
            case 9:
                {
                    ((SelectionBannerBinding) obj).interactor.onAction(TabsTrayAction.BannerClicked.INSTANCE);
                    return;
                }
            case 16:
                {
                    // The action is optional; a null action makes the click a no-op.
                    Function0<Unit> function0 = ((ActionItem) obj).action;
                    if (function0 != null) {
                        function0.invoke();
                    }
                    return;
                }
            default:
                ((InlineAutocompleteEditText) ((mozilla.components.browser.toolbar.edit.EditToolbar) obj).e.d).setText("");
                return;
        }
    }
}
