/*
 * Runs one of a fixed set of click actions, chosen by actionId and applied to target after casting
 * it to the type that case needs. The actions close screens and dialogs, start system settings or
 * web page activities, navigate, forward the click to stored callbacks, and update views or a
 * download view model. Ids 6, 13 and 18 through 21, and any id above 22 or below 0, fall to the
 * default case, which toggles the selection of a BrowserDownloadFragment. A mismatch between
 * actionId and the target's type throws ClassCastException when the click arrives.
 */
package app.actions;


import app.dialog.ActionSheetDialog;
import app.dialog.ConfirmDialog;

import app.callback.CallbackDispatcher2;
import databinding.CustomerServiceBinding;
import com.talvono.browser.oversea.databinding.FragmentEditBookmarkBinding;
import app.rename.FilenameDialog;
import app.settings.provider.SettingsProvider;
import app.settings2.BrowserPreferences;
import app.settings2.PermissionUtils;

import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.talvono.browser.oversea.base.view.HintView;
import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.ext.FragmentKt;
import com.talvono.browser.oversea.library.bookmarks.edit.EditBookmarkFragment;
import com.talvono.browser.oversea.library.browserdownloads.BrowserDownloadFragment;
import com.talvono.browser.oversea.library.browserdownloads.BrowserDownloadViewModel;
import com.talvono.browser.oversea.screenshot.ScreenshotFragment;
import com.talvono.browser.oversea.search.qr.QrFragment;
import com.talvono.browser.oversea.search.suggestion.ClipboardSuggestionView;
import com.talvono.browser.oversea.settings.PermissionSettingsFragment;
import com.talvono.browser.oversea.settings.PlainWebActivity;
import com.talvono.browser.oversea.settings.SettingsFragment;
import com.talvono.browser.oversea.settings.feedback.CustomerServiceFragment;
import com.talvono.browser.oversea.settings.feedback.FeedbackFragment;
import com.talvono.browser.oversea.settings.sitepermissions.SitePermissionsManagePhoneFeatureFragment;
import com.talvono.browser.oversea.view.BottomBar;
import com.talvono.browser.oversea.view.InputEnhanceView;

import java.util.ArrayList;
import java.util.Set;

import kotlin.ResultKt;
import kotlin.collections.EmptySet;

import kotlinx.coroutines.flow.MutableStateFlow;

import mozilla.components.feature.findinpage.view.FindInPageBar;

/** Click listener that runs the action selected by {@code actionId} on {@code target}. */
public final class ViewClickListener implements View.OnClickListener {
    /**
     * Picks the case in onClick; final, so one listener always runs the same action.
     */
    public final int actionId;
    /**
     * Receiver of the action; its runtime type must match the cast in the case that actionId
     * selects.
     */
    public final Object target;

    public ViewClickListener(int actionId, Object target) {
        this.actionId = actionId;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        // Holds 0, the visibility case 7 applies when the feedback info is to be shown.
        int visible = 0;
        Object receiver = target;
        switch (actionId) {
            case 0:
                {
                    ((ScreenshotFragment) receiver).close();
                    return;
                }
            case 1:
                {
                    QrFragment fragment = (QrFragment) receiver;
                    fragment.getLogger().debug("qr album permission check start", null);
                    androidx.camera.lifecycle.ProcessCameraProvider cameraProvider = fragment.cameraProvider;
                    if (cameraProvider != null) {
                        // unbindAll() runs on the camera provider before the album permission check
                        // starts. Without a provider, this step is skipped.
                        cameraProvider.unbindAll();
                    }
                    // The permission array is read through getValue(), and the follow-up is a
                    // CallbackDispatcher2 built with id 1 and this fragment.
                    fragment.withPermissions((String[]) PermissionUtils.albumPermissions.getValue(), new CallbackDispatcher2(1, fragment));
                    return;
                }
            case 2:
                {
                    ClipboardSuggestionView clipboardView = (ClipboardSuggestionView) receiver;
                    clipboardView.setContent("");
                    // The content is cleared before the listener is read, so the listener receives
                    // whatever currentContent() returns after that clearing.
                    kotlin.jvm.functions.Function1 contentClickListener = clipboardView.contentListener();
                    // With no listener set, the click only clears the content.
                    if (contentClickListener != null) {
                        contentClickListener.invoke(clipboardView.currentContent());
                    }
                    return;
                }
            // The target is a plain no-argument function; the clicked view is not passed to it.
            case 3:
                {
                    int defaultState = HintView.defaultState;
                    ((kotlin.jvm.functions.Function0) receiver).invoke();
                    return;
                }
            case 4:
                {
                    Fragment fragment = (PermissionSettingsFragment) receiver;
                    Context context = fragment.requireContext();
                    String packageName = fragment.requireContext().getPackageName();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(packageName, "getPackageName(...)");
                    // Any Throwable thrown while building or starting the intent, such as
                    // ActivityNotFoundException, is caught here.
                    try {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // For a package name "a.b" the data becomes the URI "package:a.b".
                        intent.setData(Uri.parse("package:".concat(packageName)));
                        intent.addFlags(268435456);
                        context.startActivity(intent);
                        kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    } catch (Throwable e) {
                        // The failure value is built and then not used, so the click simply ends.
                        ResultKt.createFailure(e);
                    }
                    return;
                }
            case 5:
                {
                    int defaultValue = PlainWebActivity.DEFAULT_VALUE;
                    Fragment fragment = (SettingsFragment) receiver;
                    Context context = fragment.requireContext();
                    String title = fragment.getString(2131952938);
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    BrowserPreferences preferences = SettingsProvider.getPreferences(fragment.requireContext());
                    preferences.getClass();
                    // Same flow as case 4 in FragmentClickListener2, but the URL comes from
                    // getUserAgreementUrl at click time.
                    PlainWebActivity.Launcher.start(context, title, preferences.getUserAgreementUrl());
                    return;
                }
            case 7:
                {
                    CustomerServiceFragment fragment = (CustomerServiceFragment) receiver;
                    // The flag is cleared first and then read back through the getter, so the
                    // visibility below follows what the getter returns.
                    fragment.setShowFeedbackInfo(false);
                    CustomerServiceBinding binding = fragment.getBinding();
                    kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                    View feedbackInfo = (ConstraintLayout) binding.infoLayout;
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(feedbackInfo, "feedbackInfo");
                    // A false getter result gives visibility 8 and a true one gives visible, which
                    // is 0.
                    feedbackInfo.setVisibility(!fragment.getShowFeedbackInfo() ? 8 : visible);
                    return;
                }
            case 8:
                {
                    Integer destination = 2131296706;
                    // The navigation action id and the destination id are passed separately to
                    // FragmentKt.navigate.
                    androidx.navigation.ActionOnlyNavDirections action = new androidx.navigation.ActionOnlyNavDirections(2131296345);
                    FragmentKt.navigate((FeedbackFragment) receiver, destination, action);
                    return;
                }
            case 9:
                {
                    Fragment fragment = (SitePermissionsManagePhoneFeatureFragment) receiver;
                    fragment.getClass();
                    Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                    // Uri.fromParts builds the same "package:" URI as case 4, but this launch is
                    // not wrapped in a catch, so a failure to start propagates.
                    intent.setData(Uri.fromParts("package", fragment.requireContext().getPackageName(), null));
                    fragment.startActivity(intent);
                    return;
                }
            case 10:
                {
                    ConfirmDialog dialog = (ConfirmDialog) receiver;
                    // negativeAction runs first, then checkedListener receives the check box
                    // state, and only then is the dialog dismissed.
                    dialog.negativeAction.invoke();
                    // The binding's root view is cast to AppCompatCheckBox, so the dialog's root
                    // must be that check box.
                    dialog.checkedListener.invoke(((AppCompatCheckBox) dialog.binding.rootView).isChecked());
                    dialog.dismiss();
                    return;
                }
            case 11:
                {
                    ActionSheetDialog dialog = (ActionSheetDialog) receiver;
                    // The positive button confirms the option picked in the list.
                    dialog.getOnPositionChanged().invoke(dialog.selectedIndex);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                    // Dismissed after the callback, so a callback that throws leaves the dialog
                    // open.
                    dialog.dismiss();
                    return;
                }
            case 12:
                {
                    ((CallbackDispatcher2) receiver).invoke(view);
                    return;
                }
            case 14:
                {
                    FindInPageBar bar = (FindInPageBar) receiver;
                    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(bar, "this$0");
                    CharSequence text = bar.getQueryEditText().getText();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(text, "queryEditText.text");
                    // An empty query does nothing; with "abc" typed, the listener, if set, moves
                    // to the next result.
                    if (text.length() > 0) {
                        mozilla.components.feature.findinpage.view.FindInPageView.Listener listener = bar.getListener();
                        if (listener != null) {
                            listener.onNextResult();
                        }
                    }
                    return;
                }
            case 15:
                {
                    BottomBar.BottomBarListener listener = ((BottomBar) receiver).listener;
                    // Without a listener the click is ignored; with one, the clicked view must be
                    // non-null or checkNotNull throws.
                    if (listener != null) {
                        kotlin.jvm.internal.Intrinsics.checkNotNull(view);
                        listener.onBackClick(view);
                    }
                    return;
                }
            case 16:
                {
                    // Only clicks on a TextView are forwarded. The receiver gets the result of
                    // StringsKt.trim applied to the view's text.
                    if (view instanceof TextView) {
                        // For the text "  hi  " the receiver is called with "hi".
                        String s = kotlin.text.StringsKt.trim(((TextView) view).getText().toString()).toString();
                        ((kotlin.jvm.functions.Function1) receiver).invoke(s);
                    }
                    return;
                }
            // Only dismisses the dialog; nothing typed in it is handled here.
            case 17:
                ((FilenameDialog) receiver).dismiss();
                return;
            case 22:
                {
                    FragmentEditBookmarkBinding binding = ((EditBookmarkFragment) receiver).binding;
                    // The binding is null when the fragment's view is not present, and
                    // checkNotNull then throws NullPointerException.
                    kotlin.jvm.internal.Intrinsics.checkNotNull(binding);
                    ((EditText) binding.inputView).setText("");
                    return;
                }
            default:
                {
                    // Every id without its own case lands here, so its target must be a
                    // BrowserDownloadFragment.
                    BrowserDownloadFragment fragment = (BrowserDownloadFragment) receiver;
                    // Toggles between clearing the selection and selecting every listed download.
                    if (fragment.isAllSelected()) {
                        BrowserDownloadViewModel model = fragment.getViewModel();
                        EmptySet empty = EmptySet.INSTANCE;
                        // Writing the empty set clears the selection in one step.
                        model.selectedIds.setValue(empty);
                    } else {
                        BrowserDownloadViewModel model = fragment.getViewModel();
                        ArrayList selected = fragment.getAdapter().items;
                        // The list is sized to the adapter's item count; 10 is used only when the
                        // items are not a collection.
                        ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(selected, 10));
                        for (DownloadEntity entity : (ArrayList<DownloadEntity>) selected) {
                            list.add(entity.getId());
                        }
                        // With adapter ids 3 and 5 and a current selection of 5, the stored set
                        // becomes 5 and 3, since a set keeps each id once.
                        MutableStateFlow selectedFlow = model.selectedIds;
                        // The ids are passed to SetsKt.plus together with the current value instead of
                        // being written in its place, so the stored set is built from both.
                        selectedFlow.setValue(SetsKt.plus((Set) selectedFlow.getValue(), list));
                    }
                    return;
                }
        }
    }
}
