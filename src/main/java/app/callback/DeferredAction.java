/*
 * Runs one of several UI actions chosen by an integer when invoked as a Kotlin Function0, with
 * target and payload supplying the objects each branch acts on. Most branches change views,
 * preferences or navigation and return Unit, while two branches instead build and return a new
 * object for the caller. The only state held is the three final fields, set once by the
 * constructor and read on every call.
 */
package app.callback;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import app.common.ViewUtils;
import app.dialog.ConfirmDialog;
import app.dialog.DialogCountdownTimer;
import app.dispatch.TaskRunnable;
import app.settings.ViewBundle;
import app.download.binding.DownloadItemBinding;
import app.download.binding.FragmentBinding;
import app.settings.provider.SettingsProvider;
import app.settings.provider.ActivityUtils;
import app.nav.HomeFragmentAction;
import app.settings.WallpaperFragment;
import app.settings2.BrowserPreferences;

import com.talvono.browser.oversea.AppInstance;
import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.IntentReceiverActivity;
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode;
import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.downloads.BrowserDownloadTaskFragment;
import com.talvono.browser.oversea.downloads.DownloadPrepareListener;
import com.talvono.browser.oversea.library.browserdownloads.DownloadsAdapter;
import com.talvono.browser.oversea.search.BrowserSearchFragment;
import com.talvono.browser.oversea.settings.PlainWebActivity;
import com.talvono.browser.oversea.settings.WallpaperEntity;
import com.talvono.browser.oversea.settings.WallpaperSettingsFragment;
import com.talvono.browser.oversea.view.InputEnhanceSliderView;

/**
 * One callback type serves several deferred actions: actionId picks the branch invoke() runs, and
 * target and payload must have the types that branch casts to, or a ClassCastException is thrown.
 */
public final class DeferredAction implements kotlin.jvm.functions.Function0 {
    /**
     * Selects the branch; ids 0 to 4, 6, 7 and 9 have their own cases, and every other value, 5
     * and 8 included, falls through to the default download-row branch.
     */
    public final int actionId;
    /**
     * The object a branch acts on, cast to that branch's fragment, activity, dialog, view or
     * binding type.
     */
    public final Object target;
    /**
     * Extra input for the branch, such as a URL string, wallpaper entity, Context, Intent or
     * adapter.
     */
    public final Object payload;

    public DeferredAction(Object target, int actionId, Object payload) {
        this.actionId = actionId;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final Object invoke() {
        Object payload = this.payload;
        Object target = this.target;

        switch (actionId) {
            case 0: {
                // Toggle between private and normal browsing.
                BrowserSearchFragment fragment = (BrowserSearchFragment) target;
                // The mode is flipped by negating the current private flag: from normal mode this
                // gives true, fromBoolean maps it to Private, and the activity is told
                // updateModeUi(true, true).
                boolean isPrivate = !((BrowsingMode) fragment.getBrowsingModeManager().getMode()).isPrivate();
                BrowsingMode mode = BrowsingMode.Companion.fromBoolean(isPrivate);
                fragment.getBrowsingModeManager().setMode(mode);
                boolean privateMode = mode == BrowsingMode.Private;
                ((HomeActivity) payload).updateModeUi(privateMode, true);
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                PlainWebActivity activity = (PlainWebActivity) target;
                BrowserPreferences preferences = SettingsProvider.preferences(activity);
                // The confirmation is stored before payload is loaded as a URL.
                preferences.setHasConfirmedPlainWebUrlLoad(true);
                ViewBundle binding = activity.binding;
                // An unset binding throws before the URL is loaded, yet after the confirmation
                // flag has already been written; the following throw null is never reached.
                if (binding == null) {
                    kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                ((WebView) binding.webView).loadUrl((String) payload);
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                WallpaperFragment fragment = (WallpaperFragment) target;
                // The loading dialog is dismissed only while the fragment is attached and its host
                // is a HomeActivity; otherwise the rest of the branch still runs.
                if (fragment.isAdded()) {
                    androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).dismissLoadingDialog();
                    }
                }
                WallpaperEntity entity = (WallpaperEntity) payload;
                BrowserPreferences preferences = SettingsProvider.preferences(fragment.requireContext());
                String id = entity.getId();
                // A null id throws here, before any preference, wallpaper value or toast is
                // touched.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "<set-?>");
                // The id is saved before
                // wallpaperData gets the entity and before the wallpaper is applied.
                preferences.setCurrentWallpaperId(id);
                AppInstance.INSTANCE.get().getWallpaper().setValue(entity);
                ViewUtils.showToast(2131952767, fragment);
                fragment.updateActionButton(entity);
                return kotlin.Unit.INSTANCE;
            }
            case 3: {
                WallpaperSettingsFragment fragment = (WallpaperSettingsFragment) target;
                if (fragment.isAdded()) {
                    androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).dismissLoadingDialog();
                    }
                }
                WallpaperEntity entity = (WallpaperEntity) payload;
                BrowserPreferences preferences = SettingsProvider.preferences(fragment.requireContext());
                String id = entity.getId();
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(id, "<set-?>");
                preferences.setCurrentWallpaperId(id);
                AppInstance.INSTANCE.get().getWallpaper().setValue(entity);
                ViewUtils.showToast(2131952767, fragment);
                // Unlike the similar branch above, this one refreshes the list item at the
                // selected position and then navigates home through the fragment's NavController.
                fragment.updateItemState(fragment.getSelectedPosition());
                HomeFragmentAction action = new HomeFragmentAction();
                ActivityUtils.findNavController(fragment).navigate(action);
                return kotlin.Unit.INSTANCE;
            }
            case 4: {
                ConfirmDialog confirmDialog = (ConfirmDialog) target;
                // Multiplying by 1000L keeps the product in long arithmetic, so a countdown of 5
                // seconds becomes 5000 ms without int overflow for large values.
                long millis = confirmDialog.countdownSeconds * 1000L;
                // The new timer is the return value here instead of Unit.
                return new DialogCountdownTimer(confirmDialog, (Context) payload, millis);
            }
            case 6:
                // Returns a newly built TaskRunnable for the caller instead of running anything
                // here.
                return new TaskRunnable((InputEnhanceSliderView) target, 5, (Context) payload);
            case 7: {
                BrowserDownloadTaskFragment browserDownloadTaskFragment = (BrowserDownloadTaskFragment) target;
                // The binding is read again and null-checked before each use, so a fragment whose
                // binding is null fails at the first check.
                FragmentBinding fragmentDownloadTaskBinding = browserDownloadTaskFragment.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(fragmentDownloadTaskBinding);
                // Visibility 0 is View.VISIBLE and 8 is View.GONE: the button is shown with its
                // label and a click listener carrying the download entity, and the progress view
                // is hidden.
                fragmentDownloadTaskBinding.button.setVisibility(0);
                FragmentBinding fragmentDownloadTaskBinding2 = browserDownloadTaskFragment.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(fragmentDownloadTaskBinding2);
                String string = browserDownloadTaskFragment.requireContext().getString(2131951798);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                fragmentDownloadTaskBinding2.button.setText(string);
                FragmentBinding fragmentDownloadTaskBinding3 = browserDownloadTaskFragment.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(fragmentDownloadTaskBinding3);
                DownloadPrepareListener listener = new DownloadPrepareListener(browserDownloadTaskFragment,
                        (DownloadEntity) payload, 0);
                fragmentDownloadTaskBinding3.button.setOnClickListener(listener);
                FragmentBinding fragmentDownloadTaskBinding4 = browserDownloadTaskFragment.binding;
                kotlin.jvm.internal.Intrinsics.checkNotNull(fragmentDownloadTaskBinding4);
                fragmentDownloadTaskBinding4.progress.setVisibility(8);
                return kotlin.Unit.INSTANCE;
            }
            case 9:
                ((IntentReceiverActivity) target).startActivity((Intent) payload);
                return kotlin.Unit.INSTANCE;
            default: {
                DownloadItemBinding binding = (DownloadItemBinding) target;
                View more = binding.more;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(more, "more");
                more.setVisibility(8);
                View progress = binding.progress;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(progress, "progress");
                progress.setVisibility(8);
                TextView button = binding.button;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(button, "button");
                // The button is visible only while the adapter is in normal mode. The more and progress
                // views are always hidden in this branch.
                button.setVisibility(((DownloadsAdapter) payload).isNormalMode() ? 0 : 8);
                // The label and colors are set on each call, after visibility, even when the
                // button is hidden.
                button.setText(2131951796);
                // The text color and background are resolved from resources using the row's root
                // view context.
                button.setTextColor(androidx.core.content.ContextCompat.getColor(binding.root.getContext(), 2131099943));
                button.setBackgroundResource(2131230888);
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
