package app.actions;

import android.view.View;
import mozilla.components.browser.toolbar.display.OriginView;
import mozilla.components.concept.toolbar.Toolbar;
import app.search.SearchSuggestion;
import app.ui.model.ExitDialogFragment;
import app.widget.ActionBanner;
import app.widget.CheckableItem;
import com.talvono.browser.oversea.tabstray.TabsTrayState;
import com.talvono.browser.oversea.tabstray.browser.SelectionBannerBinding;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;
import java.util.Collection;

/**
 * Library internals split from UiClickListener: kind 17 is the click of the Mozilla browser-toolbar
 * origin view (edit the URL when the toolbar allows it).
 * No caller constructs these kinds; this file stays out of the build.
 * Also split off (classes the tree does not hold; no caller constructs them): 1 (search
 * suggestion click), 7 (CheckableItem), 8 (an earlier tabs tray's selection banner), 15
 * (ActionBanner), default (ExitDialogFragment).
 */
public final class UiClickListenerLibraryCases implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public UiClickListenerLibraryCases(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 17:
                OriginView originView = (OriginView) this.target;
                // The toolbar call runs only when the view's check returns true; otherwise the
                // click does nothing.
                if (originView.f.invoke().booleanValue()) {
                    originView.getToolbar$browser_toolbar_release().d(Toolbar.CursorPlacement.ALL);
                }
                return;
            // The search is recorded in analytics before the suggestion's own callback runs, so it
            // is counted even when no callback is set.
            case 1:
                AppAnalytics appAnalytics = AppAnalytics.INSTANCE;
                AppAnalytics.NormalSearchAction action = AppAnalytics.NormalSearchAction.CLICK_SUGGESTION;
                appAnalytics.getClass();
                AppAnalytics.trackNormalSearch(action);
                kotlin.jvm.functions.Function0<kotlin.Unit> function0 = ((SearchSuggestion) this.target).onClick;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            case 7:
                ((CheckableItem) this.target).setChecked(true);
                return;
            case 8:
                SelectionBannerBinding selectionBannerBinding = (SelectionBannerBinding) this.target;
                // Only the tabs selected in the tray's current state are handed to the action, not
                // all open tabs.
                selectionBannerBinding.interactor.onSelectionAction((Collection) ((TabsTrayState) selectionBannerBinding.store.currentState).mode.getSelectedTabs());
                return;
            case 15:
                kotlin.jvm.functions.Function0<kotlin.Unit> onAction = ((ActionBanner) this.target).onAction;
                if (onAction != null) {
                    onAction.invoke();
                    return;
                }
                return;
            // Every kind outside 0 to 17 comes here: the activity is finished and the app's own
            // process is killed.
            default:
                ExitDialogFragment exitDialog = (ExitDialogFragment) this.target;
                exitDialog.requireActivity().finish();
                android.os.Process.killProcess(android.os.Process.myPid());
                exitDialog.dismissAllowingStateLoss();
                return;
        }
    }
}
