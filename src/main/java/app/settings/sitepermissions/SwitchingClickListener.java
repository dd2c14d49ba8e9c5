/*
 * Dispatches a click to one of several unrelated actions chosen by an integer fixed at
 * construction, casting target and argument to the types that action needs. Kinds 0 and 1 navigate
 * from site-permission fragments to a phone-feature screen. Kind 2 runs a menu item's listener and
 * closes the menu, 3 records an analytics event and pauses a download, and 4 and 5 pass an item to
 * an adapter's optional callback. Any other value toggles a history entry's selection. Callers
 * must pair each kind with matching target and argument types, because the casts only happen when
 * a click occurs.
 */
package app.settings.sitepermissions;

import app.browser.DispatchFunction;

import android.view.View;

import androidx.navigation.NavDestination;

import app.torbetro.TorbeTroAdapter;
import app.torbetro.FavoriteSitesBean;
import app.history.adapter.ShortcutItem;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment;
import com.talvono.browser.oversea.home.torbetro.FavoriteSitesCallback;
import com.talvono.browser.oversea.library.history.History;
import com.talvono.browser.oversea.library.history.HistoryController;
import com.talvono.browser.oversea.settings.PhoneFeature;
import com.talvono.browser.oversea.settings.sitepermissions.SitePermissionsDetailsExceptionsFragment;
import com.talvono.browser.oversea.settings.sitepermissions.SitePermissionsFragment;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;
import com.talvono.browser.oversea.view.shortcut.ShortcutAdapter;

import kotlin.jvm.internal.Intrinsics;

import java.util.Set;

import kotlin.text.Regex;

import mozilla.components.browser.menu.BrowserMenu;
import mozilla.components.concept.engine.permission.SitePermissions;

import com.talvono.browser.oversea.library.history.HistoryManager;

/*
 * Shared click listener; kind selects which handler runs for the given target and argument.
 */
public final class SwitchingClickListener implements View.OnClickListener {

    /**
     * Values 0 to 5 pick a specific action; every other value, negative ones included, falls
     * through to the history selection toggle.
     */
    public final int kind;

    /**
     * The object the chosen action runs on, such as a fragment, an adapter, a menu item or a
     * history manager, depending on kind.
     */
    public final Object target;

    /**
     * The data the action needs, for example a PhoneFeature for kinds 0 and 1 or a History entry
     * for the default case.
     */
    public final Object argument;

    public SwitchingClickListener(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                SitePermissionsDetailsExceptionsFragment fragment = (SitePermissionsDetailsExceptionsFragment) target;
                // The SitePermissions is read from the fragment at click time, so the navigation
                // uses whatever the fragment holds when the tap happens.
                SitePermissions sitePermissions = fragment.getSitePermissions();
                PhoneFeature phoneFeature = (PhoneFeature) argument;
                ActionSitePermissionsToExceptionsToManagePhoneFeature directions = new ActionSitePermissionsToExceptionsToManagePhoneFeature(phoneFeature, sitePermissions);
                androidx.navigation.Navigation.findNavController(fragment.requireView()).navigate(directions);
                break;
            }
            case 1: {
                SitePermissionsFragment fragment = (SitePermissionsFragment) target;
                PhoneFeature feature = (PhoneFeature) argument;

                ActionSitePermissionsToManagePhoneFeatures directions = new ActionSitePermissionsToManagePhoneFeatures(feature);
                NavDestination destination = androidx.navigation.Navigation.findNavController(fragment.requireView()).getCurrentDestination();
                // Navigates only while still on sitePermissionsFragment, so a repeat tap after
                // navigation has begun does not navigate again from the new destination.
                if (destination != null && destination.getId() == R.id.sitePermissionsFragment) {
                    androidx.navigation.Navigation.findNavController(fragment.requireView()).navigate(directions);
                }
                break;
            }
            case 2: {
                mozilla.components.browser.menu.item.BrowserMenuImageText instance = (mozilla.components.browser.menu.item.BrowserMenuImageText) target;
                Intrinsics.checkNotNullParameter(instance, "this$0");
                BrowserMenu menu = (BrowserMenu) argument;
                Intrinsics.checkNotNullParameter(menu, "$menu");
                // The item's listener runs first and the menu is dismissed afterwards.
                instance.listener.invoke();
                menu.dismiss();
                break;
            }
            case 3: {
                Regex regex = BrowserStartDownloadDialogFragment.Companion.getFILE_NAME_REGEX();
                AppAnalytics.StartDownloadDialogSource startDownloadDialogSource = ((BrowserStartDownloadDialogFragment) target).getDownloadSource();

                AppAnalytics analytics = AppAnalytics.INSTANCE;
                analytics.getClass();
                // The pause click is recorded with the dialog's download source before the
                // download with the argument's id is paused.
                AppAnalytics.trackStartDownloadDialog(AppAnalytics.StartDownloadDialogAction.CLICK_PAUSE, startDownloadDialogSource);
                DownloadEntity downloadEntity = (DownloadEntity) argument;
                ((BrowserStartDownloadDialogFragment) target).getDownloadViewModel().pauseDownload(downloadEntity.getId());
                break;
            }
            case 4: {
                ShortcutAdapter shortcutAdapter = (ShortcutAdapter) target;
                DispatchFunction swipeHelper = shortcutAdapter.swipeHelper;
                // The callback is optional; if the adapter has none, the tap does nothing.
                if (swipeHelper != null) {
                    swipeHelper.invoke((ShortcutItem) argument);
                }
                break;
            }
            case 5: {
                TorbeTroAdapter shortcutsAdapter = (TorbeTroAdapter) target;
                FavoriteSitesCallback clickListener = shortcutsAdapter.clickListener;
                // As in kind 4, a null click listener turns the tap into a no-op.
                if (clickListener != null) {
                    clickListener.invoke((FavoriteSitesBean) argument);
                }
                break;
            }
            default: {
                HistoryManager manager = (HistoryManager) target;
                // Selection state is read from the manager's selection holder, while changes go
                // through its controller.
                Set<History> selectSet = manager.selectionHolder.selectionMode.getSelectedItems();

                History history = (History) argument;
                boolean isSelect = selectSet.contains(history);
                HistoryController controller = manager.controller;
                // Acts as a toggle: an entry already in the selected set is deselected, and any
                // other entry is selected.
                if (isSelect) {
                    controller.deselect(history);
                } else {
                    controller.select(history);
                }
                break;
            }
        }
    }
}
