/*
 * Serves as one click listener for many screens: the kind fixed at construction picks the action,
 * and target is the view, fragment or dialog that action works on, cast to the type that kind
 * expects. The actions include granting a site permission from its dialog, asking for permissions
 * before a QR scan, and confirming privacy or browsing-data changes. Others apply a wallpaper,
 * open a dial chooser, collapse or close a menu, select a radio preference, or run optional
 * callbacks held by search and tips views. Any kind without its own case, such as 8 to 11 or above
 * 16, clears the folder name of an add-bookmark-folder fragment. Instances keep no state beyond
 * their two final fields.
 */
package app.browser.dispatch;

import app.actions.ActionLambda;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import app.settings2.BrowserPreferences;
import app.settings2.PermissionUtils;
import wallpaper.WallpaperHelper;

import com.talvono.browser.oversea.AppInstance;
import com.talvono.browser.oversea.library.bookmarks.addfolder.AddBookmarkFolderFragment;
import com.talvono.browser.oversea.search.qr.QrFragment;
import com.talvono.browser.oversea.search.suggestion.SearchKeywordHistoryView;
import com.talvono.browser.oversea.settings.PlainWebActivity;
import com.talvono.browser.oversea.settings.PrivacySecurityFragment;
import com.talvono.browser.oversea.settings.PrivacySecurityUpdateCallback;
import com.talvono.browser.oversea.settings.SettingsFragment;
import com.talvono.browser.oversea.settings.WallpaperEntity;
import com.talvono.browser.oversea.settings.WallpaperSettingsFragment;
import com.talvono.browser.oversea.settings.about.AboutFragment;
import com.talvono.browser.oversea.settings.deletebrowsingdata.DeleteBrowsingDataFragment;
import com.talvono.browser.oversea.settings.deletebrowsingdata.DeleteSelectedCallback;
import com.talvono.browser.oversea.view.BrowserHistoryOrBookmarkSearchView;
import com.talvono.browser.oversea.view.BrowserSearchView;
import com.talvono.browser.oversea.view.CommonBottomTipsView;
import com.talvono.browser.oversea.view.menu.MenuPopup;
import com.talvono.browser.oversea.view.preference.PreferenceRadioButton;

import app.nav.HomeFragmentAction;

import app.dialog.ConfirmDialog;

import kotlin.jvm.functions.Function0;

import app.callback.ActionDispatcher;
import app.callback.DeferredAction;

import androidx.navigation.fragment.NavHostFragment;
import app.settings.provider.SettingsProvider;

import kotlin.jvm.internal.Intrinsics;

import app.browser.ActionHandler;
import app.browser.CallbackDispatcher2;
import app.browser.DispatchFunction;

import mozilla.components.support.base.log.logger.Logger;


import mozilla.components.concept.engine.permission.SitePermissions;

import mozilla.components.concept.engine.permission.PermissionRequest;


import kotlin.reflect.KProperty;

import mozilla.components.browser.state.state.SessionState;

import app.ui.actions.ProducerTask;

import kotlin.Unit;

import app.common.ViewUtils;

// Click handlers — each kind runs the action for one view or fragment.
public final class ClickHandler implements View.OnClickListener {
    /**
     * Selects the case run in onClick; it is final, so a given listener performs the same action
     * on every click.
     */
    public final int kind;
    /**
     * Object the action works on; its runtime type must match what the chosen case casts it to, or
     * onClick throws ClassCastException.
     */
    public final Object target;

    public ClickHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0:
                // Grants the permission the dialog was opened for; its id comes from the dialog
                // arguments, and an empty id is used when the key is absent.
                SitePermissionDialog dialog = (SitePermissionDialog) target;
                mozilla.components.feature.sitepermissions.SitePermissionsFeature sitePermissions = dialog.sitePermissions;
                // Without a feature attached no permission is granted, but the dialog is still
                // dismissed below.
                if (sitePermissions != null) {
                    String id = dialog.getArgs().getString("KEY_PERMISSION_ID", "");
                    Intrinsics.checkNotNullExpressionValue(id, "getString(...)");
                    // Content permissions are searched first, and app permissions only when no
                    // content request matches the id.
                    PermissionRequest permission = sitePermissions.findRequestedPermission(id);
                    if (permission == null) {
                        permission = sitePermissions.findRequestedAppPermission(id);
                    }
                    if (permission != null) {
                        sitePermissions.consumePermissionRequest(permission);
                        sitePermissions.onContentPermissionGranted(permission);
                        // The grant is stored as ALLOWED only when a current tab state exists;
                        // without one the grant still applies but nothing is saved.
                        SessionState session = sitePermissions.getCurrentTabState();
                        if (session != null) {
                            sitePermissions.storeSitePermissions(session, permission,
                                    SitePermissions.Status.ALLOWED);
                        }
                    }
                }
                // Runs on every path, whether or not a permission was found and granted.
                dialog.dismiss();
                return;
            case 1:
                QrFragment fragment = (QrFragment) target;
                fragment.getClass();
                // The lazy value must hold a String array; withPermissions gets a DispatchFunction
                // of kind 2 bound to this fragment as its callback.
                String[] permissions = (String[]) PermissionUtils.lazySecond.getValue();
                fragment.withPermissions(permissions, new DispatchFunction(2, fragment));
                return;
            case 2:
                // The clear action is optional; when it is unset the click does nothing.
                ProducerTask producerTask = ((SearchKeywordHistoryView) target).clearAction;
                if (producerTask != null) {
                    producerTask.invoke();
                    return;
                }
                return;
            case 3:
                PrivacySecurityFragment fragment2 = (PrivacySecurityFragment) target;
                // The privacy update is not run here; it is wrapped in
                // PrivacySecurityUpdateCallback and a CallbackDispatcher2 of kind 10 and handed to
                // the confirm dialog's showIfAvailable.
                new ConfirmDialog(fragment2.requireContext()).showIfAvailable(
                        new CallbackDispatcher2(10, new PrivacySecurityUpdateCallback(fragment2)));
                return;
            case 4:
                SettingsFragment settingsFragment = (SettingsFragment) target;
                // Starts the plain web page screen with two strings read from the fragment's
                // resources.
                PlainWebActivity.Launcher.start(
                        settingsFragment.requireContext(),
                        settingsFragment.getString(2131951652),
                        settingsFragment.getString(2131952936));
                return;
            case 5:
                WallpaperSettingsFragment wallpaperSettingsFragment = (WallpaperSettingsFragment) target;
                // Ignores the click while the fragment is not added, since requireContext would
                // throw IllegalStateException then.
                if (wallpaperSettingsFragment.isAdded()) {
                    // The selected entity is read from the adapter at the current selected
                    // position; a position outside the item list makes get throw.
                    WallpaperEntity selected =
                            wallpaperSettingsFragment.getAdapter().getItems().get(wallpaperSettingsFragment.getSelectedPosition());
                    WallpaperEntity currentWallpaper = WallpaperHelper.getWallpaper(wallpaperSettingsFragment.requireContext());
                    // Compares ids null-safely: with no stored wallpaper the selected id is
                    // compared to null, so any non-null id counts as a change, while picking the
                    // current wallpaper again does nothing.
                    if (!Intrinsics.areEqual(selected.getId(), currentWallpaper != null ? currentWallpaper.getId() : null)) {
                        // Default wallpapers are applied in place: the id is saved to preferences,
                        // the entity is posted to the app-wide wallpaper holder, a toast is shown
                        // and the list row is refreshed.
                        if (selected.isDefault()) {
                            BrowserPreferences preferences = SettingsProvider.getPreferences(wallpaperSettingsFragment.requireContext());
                            String selectedId = selected.getId();
                            preferences.setCurrentWallpaperId(selectedId);
                            AppInstance.INSTANCE.get().getWallpaper().postValue(selected);
                            ViewUtils.showToast(2131952767, wallpaperSettingsFragment);
                            wallpaperSettingsFragment.updateItemState(wallpaperSettingsFragment.getSelectedPosition());
                            // Navigation to home comes last, after the preference, holder and row
                            // updates.
                            NavHostFragment.findNavController(wallpaperSettingsFragment).navigate(new HomeFragmentAction());
                        } else {
                            // Other wallpapers go through WallpaperHelper.applyWallpaper with
                            // three callbacks bound to this fragment, the deferred one also
                            // carrying the selected entity; no preference is written on this path.
                            WallpaperHelper.applyWallpaper(
                                    wallpaperSettingsFragment.requireContext(),
                                    selected,
                                    new ActionLambda(8, wallpaperSettingsFragment),
                                    new DeferredAction(wallpaperSettingsFragment, 3, selected),
                                    new ActionDispatcher(5, wallpaperSettingsFragment));
                        }
                    }
                }
                return;
            case 6:
                // Builds a dial intent for a fixed number, adds a subject extra taken from a
                // string resource, and wraps it in a chooser titled by another resource.
                Context context = ((AboutFragment) target).requireContext();
                String string = context.getString(2131952460);
                Intrinsics.checkNotNullExpressionValue(string, "getString(R.string.mozac\u2026t_ktx_share_dialog_title)");
                // Starting the chooser is wrapped so that, when no activity handles it, the
                // ActivityNotFoundException is logged and the click simply ends.
                try {
                    final String str = "5550100000";
                    Uri parse = Uri.parse("tel:".concat(str));
                    Intent intent = new Intent("android.intent.action.DIAL", parse);
                    intent.putExtra("android.intent.extra.SUBJECT", string);
                    Intent chooser = Intent.createChooser(intent, context.getString(2131952457));
                    chooser.setFlags(268435456);
                    context.startActivity(chooser);
                    return;
                } catch (ActivityNotFoundException e) {
                    Logger.Companion.error("No activity found to handle dial intent", e);
                    return;
                }
            case 7:
                DeleteBrowsingDataFragment deleteBrowsingDataFragment = (DeleteBrowsingDataFragment) target;
                // getContext is nullable, unlike requireContext, so a detached fragment ignores
                // the click instead of throwing.
                Context context2 = deleteBrowsingDataFragment.getContext();
                if (context2 != null) {
                    DeleteSelectedCallback deleteSelectedCallback = new DeleteSelectedCallback(deleteBrowsingDataFragment);
                    // Deletion is not run here; DeleteSelectedCallback is wrapped in an
                    // ActionHandler of kind 3 with the context and passed to the confirm dialog.
                    new ConfirmDialog(context2)
                            .showIfAvailable((kotlin.jvm.functions.Function1) new ActionHandler(context2, 3, deleteSelectedCallback));
                    return;
                }
                return;
            case 12:
                // The callback is optional; a null one makes the click a no-op.
                Function0 searchCallback = ((BrowserHistoryOrBookmarkSearchView) target).callback;
                if (searchCallback != null) {
                    searchCallback.invoke();
                    return;
                }
                return;
            case 13:
                // Same pattern as above: the click action runs only when one has been set.
                Function0<Unit> function0 = ((BrowserSearchView) target).onClickAction;
                if (function0 != null) {
                    function0.invoke();
                    return;
                }
                return;
            case 14:
                // Hiding the tips view and running its primary callback are both left to the
                // view's static helper.
                CommonBottomTipsView.hideAndRunPrimaryCallback((CommonBottomTipsView) target);
                return;
            case 15:
                MenuPopup menuDialog = (MenuPopup) target;
                // An expanded menu only collapses on this click; the listener is not notified and
                // the menu stays open.
                if (menuDialog.getExpanded()) {
                    menuDialog.collapse();
                    return;
                }
                // The listener hears onDismiss before the menu is dismissed, and only on the
                // non-expanded path.
                MenuPopup.Listener listener = menuDialog.listener;
                if (listener != null) {
                    listener.onDismiss();
                }
                menuDialog.dismiss();
                return;
            case 16:
                PreferenceRadioButton preferenceRadioButton = (PreferenceRadioButton) target;
                // This button is checked and saved, its siblings are unchecked, and only then does
                // onSelected run, so the callback runs after the selection state is updated.
                preferenceRadioButton.setCheckedAndSave(true);
                preferenceRadioButton.uncheckOthers();
                Function0<Unit> function02 = preferenceRadioButton.onSelected;
                if (function02 != null) {
                    function02.invoke();
                    return;
                }
                return;
            default:
                // Reached by every kind without a case above; it treats the binding's folderName
                // as an EditText and empties it.
                AddBookmarkFolderFragment addBookmarkFolderFragment = (AddBookmarkFolderFragment) target;
                ((EditText) addBookmarkFolderFragment.binding.folderName).setText("");
                return;
        }
    }
}
