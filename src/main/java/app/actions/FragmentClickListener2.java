/*
 * Runs one of several click actions, chosen by the actionId given at construction and applied to
 * target after casting it to the type that case expects. The actions save a screenshot, dismiss
 * dialogs, clear inputs, open a web page activity from a title and URL, or navigate within a
 * navigation graph. Ids 6, 9, 11, 15, 16, 18 and 19, and any id above 21 or below 0, fall to the
 * default case, which pops the back stack of an AppBlacklistFragment. actionId and target must
 * agree, because a mismatch throws ClassCastException only when the click arrives.
 */
package app.actions;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.pointer.PointerInputData;

import app.browser.dispatch.SitePermissionDialog;
import app.bookmark.navigation.AddFolderToSelectFolderAction;
import app.bookmark.navigation.EditToSelectFolderAction;
import com.talvono.browser.oversea.library.bookmarks.BookmarkFolderViewModel;
import app.callback.CallbackDispatcher2;
import app.common.ViewUtils;
import app.dialog.ConfirmDialog;
import app.settings.provider.ActivityUtils;
import app.settings.provider.SettingsProvider;
import app.settings2.BrowserPreferences;

import com.talvono.browser.oversea.appsearch.AppBlacklistFragment;
import com.talvono.browser.oversea.ext.FragmentKt;
import com.talvono.browser.oversea.library.bookmarks.addfolder.AddBookmarkFolderFragment;
import com.talvono.browser.oversea.library.bookmarks.edit.EditBookmarkFragment;
import com.talvono.browser.oversea.screenshot.ScreenshotFragment;
import com.talvono.browser.oversea.search.suggestion.ClipboardSuggestionView;
import com.talvono.browser.oversea.search.suggestion.SearchKeywordHistoryView;
import com.talvono.browser.oversea.settings.PlainWebActivity;
import com.talvono.browser.oversea.settings.SettingsFragment;
import com.talvono.browser.oversea.settings.about.AboutFragment;
import com.talvono.browser.oversea.settings.feedback.ServiceInputDialogFragment;
import com.talvono.browser.oversea.settings.sitepermissions.SitePermissionsFragment;
import com.talvono.browser.oversea.view.BrowserHistoryOrBookmarkSearchView;
import com.talvono.browser.oversea.view.BrowserSearchView;
import com.talvono.browser.oversea.view.preference.PreferenceRadioButton;


import kotlin.text.StringsKt;

/** Click listener that runs the action selected by {@code actionId} on {@code target}. */
public final class FragmentClickListener2 implements View.OnClickListener {
    /**
     * Picks the case in onClick; being final, it fixes the listener to one action for its whole
     * lifetime.
     */
    public final int actionId;
    /**
     * Receiver of the action, held as Object; its runtime type must match the cast in the case
     * that actionId selects.
     */
    public final Object target;

    /**
     * Stores both values without checking that they fit together, so a wrong pairing shows only on
     * the first click.
     */
    public FragmentClickListener2(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Stays null unless case 21 meets a folder node; it becomes the guid handed to
        // EditToSelectFolderAction.
        String folderGuid = null;
        Object receiver = target;
        switch (actionId) {
            case 0:
                {
                    ScreenshotFragment fragment = (ScreenshotFragment) receiver;
                    // saveScreenshot gets two callback objects that each hold this fragment; what
                    // each runs is decided inside those classes by the ids 1 and 0.
                    fragment.saveScreenshot(new SecondaryActionLambda(1, fragment), new ActionTask(0, fragment));
                    return;
                }
            case 1:
                {
                    SitePermissionDialog dialog = (SitePermissionDialog) receiver;
                    mozilla.components.feature.sitepermissions.SitePermissionsFeature permissions = dialog.sitePermissions;
                    // When no permissions are loaded, the lookup is skipped, but dismiss()
                    // below still runs.
                    if (permissions != null) {
                        // The id is read from the dialog's arguments, with a default supplied when
                        // KEY_PERMISSION_ID is absent, so the null check below passes.
                        String string = dialog.getArgs().getString("KEY_PERMISSION_ID", "");
                        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                        // The feature finds the request by this id, rejects it and stores BLOCKED
                        // for the site; an id that matches no request changes nothing.
                        permissions.onDismiss(string, permissions.getSessionId());
                    }
                    // Runs whether or not permissions were loaded, so a click always closes the
                    // dialog.
                    dialog.dismiss();
                    return;
                }
            // Clears the clipboard suggestion only; unlike case 2 in ViewClickListener, no content
            // listener is called afterwards.
            case 2:
                {
                    ((ClipboardSuggestionView) receiver).setContent("");
                    return;
                }
            case 3:
                {
                    SearchKeywordHistoryView historyView = (SearchKeywordHistoryView) receiver;
                    // The mode is changed before updateViews, so the refresh already sees search
                    // mode as false.
                    historyView.setSearchMode(false);
                    historyView.updateViews();
                    return;
                }
            case 4:
                {
                    int defaultValue = PlainWebActivity.DEFAULT_VALUE;
                    Fragment fragment = (SettingsFragment) receiver;
                    // The fragment must be attached when clicked, since requireContext throws
                    // IllegalStateException otherwise.
                    Context context = fragment.requireContext();
                    String title = fragment.getString(2131952786);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    BrowserPreferences preferences = SettingsProvider.getPreferences(fragment.requireContext());
                    // getClass() acts as a null check: a null result from getPreferences throws
                    // NullPointerException here, before any activity starts.
                    preferences.getClass();
                    // The URL comes from getPrivacyPolicyUrl at click time, so a changed
                    // preference takes effect on the next click.
                    PlainWebActivity.Launcher.start(context, title, preferences.getPrivacyPolicyUrl());
                    return;
                }
            case 5:
                {
                    int defaultValue = PlainWebActivity.DEFAULT_VALUE;
                    Fragment fragment = (AboutFragment) receiver;
                    Context context = fragment.requireContext();
                    String title = fragment.getString(2131951650);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    // Unlike case 4, both title and URL are string resources, so the opened page
                    // does not depend on stored preferences.
                    String url = fragment.getString(2131952935);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
                    PlainWebActivity.Launcher.start(context, title, url);
                    return;
                }
            case 7:
                {
                    ServiceInputDialogFragment fragment = (ServiceInputDialogFragment) receiver;
                    PointerInputData binding = fragment.binding;
                    // The binding is null whenever the dialog's view is not present; checkNotNull
                    // then throws NullPointerException.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                    // When StringsKt.isBlank accepts the entered text, only a toast is shown and isComment is
                    // left as it was.
                    if (StringsKt.isBlank(((EditText) binding.editText).getText().toString())) {
                        // The dialog stays open so the user can type again.
                        ViewUtils.showToast(2131952015, fragment);
                    } else {
                        // Set before dismiss() runs, so the flag already holds true during that call.
                        fragment.isComment = true;
                        fragment.dismiss();
                    }
                    return;
                }
            case 8:
                {
                    Fragment fragment = (SitePermissionsFragment) receiver;
                    // Navigation happens only when isAdded() is true. Otherwise the click has no effect.
                    if (fragment.isAdded()) {
                        // An empty Bundle is sent as arguments and the null options leave
                        // navigation with the graph's defaults.
                        Bundle bundle = new Bundle();
                        androidx.navigation.Navigation.findNavController(fragment.requireView()).navigate(2131296395, bundle, null);
                    }
                    return;
                }
            case 10:
                {
                    ConfirmDialog dialog = (ConfirmDialog) receiver;
                    // positiveAction runs before dismiss, so it executes while the dialog is still
                    // showing; if it throws, dismiss is skipped.
                    dialog.positiveAction.invoke();
                    dialog.dismiss();
                    return;
                }
            // Passes the clicked view to a CallbackDispatcher2, which decides the effect; case 12
            // in ViewClickListener does the same.
            case 12:
                {
                    ((CallbackDispatcher2) receiver).invoke(view);
                    return;
                }
            // Empties the search field through the view binding, which must hold an EditText as
            // searchEdit.
            case 13:
                ((EditText) ((BrowserHistoryOrBookmarkSearchView) receiver).binding.searchEdit).setText("");
                return;
            case 14:
                {
                    ((BrowserSearchView) receiver).onActionClick();
                    return;
                }
            case 17:
                {
                    int defaultValue = PreferenceRadioButton.defaultValue;
                    PreferenceRadioButton button = (PreferenceRadioButton) receiver;
                    // This button is checked and stored first, then the others are cleared, so
                    // onSelected runs after the group is in its final state.
                    button.setCheckedAndSave(true);
                    button.uncheckOthers();
                    kotlin.jvm.functions.Function0<kotlin.Unit> callback = button.onSelected;
                    // onSelected is optional; when it is null the click ends after the check state
                    // changes.
                    if (callback != null) {
                        callback.invoke();
                    }
                    return;
                }
            case 20:
                {
                    Integer destination = 2131296469;
                    // Built with true and no folder guid, whereas case 21 passes false and
                    // possibly a guid.
                    AddFolderToSelectFolderAction action = new AddFolderToSelectFolderAction(true, null);
                    FragmentKt.navigate((AddBookmarkFolderFragment) receiver, destination, action);
                    return;
                }
            case 21:
                {
                    // selectedFolder is reset to null before navigating, so a folder picked on an
                    // earlier visit is not carried into this one.
                    EditBookmarkFragment fragment = (EditBookmarkFragment) receiver;
                    ((BookmarkFolderViewModel) fragment.folderViewModel.getValue()).selectedFolder = null;
                    Integer destination = 2131296470;
                    mozilla.components.concept.storage.BookmarkNode node = fragment.bookmarkNode;
                    // The bookmark node must be loaded before the click; checkNotNull throws
                    // NullPointerException if it is not.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(node);
                    // Only a node type that the table maps to 1 passes the node's own guid as
                    // folderGuid. Every other type navigates with null.
                    switch (node.getType() == mozilla.components.concept.storage.BookmarkNodeType.FOLDER ? 1 : 0) {
                        case 1:
                            {
                                mozilla.components.concept.storage.BookmarkNode folderNode = fragment.bookmarkNode;
                                // The field is read and checked again rather than reusing node,
                                // though both reads come from the same field.
                                kotlin.jvm.internal.Intrinsics.checkNotNull(folderNode);
                                folderGuid = folderNode.getGuid();
                                break;
                            }
                        default:
                            break;
                    }
                    // A folder node with guid "g1" gives EditToSelectFolderAction(false, "g1"); a
                    // non-folder node gives (false, null).
                    FragmentKt.navigate(fragment, destination, new EditToSelectFolderAction(false, folderGuid));
                    return;
                }
            default:
                {
                    // Every id without its own case lands here, so its target must be an
                    // AppBlacklistFragment.
                    ActivityUtils.getNavController((AppBlacklistFragment) receiver).popBackStack();
                    return;
                }
        }
    }
}
