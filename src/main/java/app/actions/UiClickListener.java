/*
 * Routes clicks for many screens through one listener: the kind fixed at construction picks a case
 * in onClick, which casts target to the type that case needs and acts on it. A target of another
 * type makes the cast throw ClassCastException. A kind with no case, such as 1, 7, 8 or 15, throws
 * IllegalArgumentException only when clicked. Most cases either call a listener or callback held
 * by the target, doing nothing when it is null, or read the target's view binding.
 */
package app.actions;

import bindings.DialogBinding;

import databinding.ScreenshotBinding;

import app.torbetro.TorbeTroDialog;

import databinding.CustomerServiceBinding;

import mozilla.components.support.base.log.logger.Logger;


import app.settings.WallpaperFragment;


import app.settings.provider.UrlUtilsKt;


import android.content.Context;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;

import androidx.core.os.BundleKt;
import androidx.recyclerview.widget.RecyclerView;

import com.talvono.browser.oversea.base.utils.InfoUtils;
import com.talvono.browser.oversea.home.torbetro.AddShortcutCallback;
import com.talvono.browser.oversea.screenshot.ScreenshotFragment;
import com.talvono.browser.oversea.settings.PlainWebActivity;
import com.talvono.browser.oversea.settings.SettingsFragment;
import com.talvono.browser.oversea.settings.about.AboutFragment;
import com.talvono.browser.oversea.settings.feedback.CustomerServiceFragment;
import com.talvono.browser.oversea.settings.feedback.ServiceInputDialogFragment;
import com.talvono.browser.oversea.view.BottomBar;
import com.talvono.browser.oversea.view.BrowserHomeSearchView;
import com.talvono.browser.oversea.view.BrowserTextInputEditText;
import com.talvono.browser.oversea.view.ExternalAppBrowserBottomBar;
import com.talvono.browser.oversea.view.OpenExternalAppTipsView;


import kotlin.Pair;

import mozilla.components.feature.findinpage.view.FindInPageBar;

public final class UiClickListener implements View.OnClickListener {
    /**
     * Picks the onClick case and never changes after construction.
     */
    public final int kind;
    /**
     * Cast in onClick to the type its kind expects, for example a ScreenshotFragment for kind 0.
     */
    public final Object target;

    public UiClickListener(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ScreenshotFragment screenshotFragment = (ScreenshotFragment) this.target;
                ScreenshotBinding screenshotBinding = screenshotFragment.binding;
                // Throws NullPointerException when the fragment's binding is null at click time.
                kotlin.jvm.internal.Intrinsics.checkNotNull(screenshotBinding);
                // Jumps straight to page 1 without animating the scroll.
                screenshotBinding.viewPager.setCurrentItem(1, false);
                return;
            case 2:
                ((PlainWebActivity) this.target).finish();
                return;
            case 3:
                SettingsFragment settingsFragment = (SettingsFragment) this.target;
                Context context = settingsFragment.requireContext();
                // The title and URL come from string resources and go to PlainWebActivity's
                // launcher along with the fragment's context. requireContext throws if the
                // fragment is not attached.
                String title = settingsFragment.getString(2131951647);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                String url = settingsFragment.getString(2131952932);
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
                PlainWebActivity.Launcher.start(context, title, url);
                return;
            case 4:
                ((WallpaperFragment) this.target).dismiss();
                return;
            case 5:
                AboutFragment aboutFragment = (AboutFragment) this.target;
                // clickTimes is a sliding window of the latest click times. The oldest entry is
                // dropped by shifting everything left, then the current time is stored in the last
                // slot.
                long[] times = aboutFragment.clickTimes;
                System.arraycopy(times, 1, times, 0, times.length - 1);
                long[] times2 = aboutFragment.clickTimes;
                times2[times2.length - 1] = SystemClock.uptimeMillis();
                // The version is logged only when every click in the window falls within 1000 ms.
                // For example, five slots holding 100, 300, 500, 700, 900 with now at 950 give 950
                // − 100 = 850 ≤ 1000, so it logs.
                if (SystemClock.uptimeMillis() - times2[0] <= 1000) {
                    InfoUtils infoUtils = InfoUtils.INSTANCE;
                    ((Logger) aboutFragment.logger.getValue()).debug("version:" + infoUtils.getAncoSoftwareVersion(), null);
                    return;
                }
                return;
            case 6:
                CustomerServiceFragment customerServiceFragment = (CustomerServiceFragment) this.target;
                customerServiceFragment.setupViews();
                String content = customerServiceFragment.getViewModel().getErrorMessage().getValue();
                // A null error message is sent as an empty string, so comment_content is always
                // present in the dialog arguments.
                String str = content == null ? "" : content;
                ServiceInputDialogFragment serviceInputDialogFragment = new ServiceInputDialogFragment();
                serviceInputDialogFragment.setArguments(BundleKt.bundleOf(new Pair("comment_content", str)));
                // The dialog is shown in the child fragment manager under that tag, and then the
                // reply list scrolls back to its first item.
                serviceInputDialogFragment.show(customerServiceFragment.getChildFragmentManager(), "ServiceInputDialogFragment");
                CustomerServiceBinding serviceBinding = customerServiceFragment.getBinding();
                kotlin.jvm.internal.Intrinsics.checkNotNull(serviceBinding);
                ((RecyclerView) serviceBinding.replyList).scrollToPosition(0);
                return;
            case 9:
                FindInPageBar findInPageBar = (FindInPageBar) this.target;
                // Throws if target is null, before anything is cleared.
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(findInPageBar, "this$0");
                // The bar is cleared first, then the listener is told it closed; with no listener
                // the bar is only cleared.
                findInPageBar.clear();
                mozilla.components.feature.findinpage.view.FindInPageView.Listener findListener = findInPageBar.getListener();
                if (findListener != null) {
                    findListener.onClose();
                    return;
                }
                return;
            case 10:
                // A null listener makes the click a no-op, and kind 13 follows the same rule.
                BottomBar.BottomBarListener bottomBarListener = ((BottomBar) this.target).listener;
                if (bottomBarListener != null) {
                    bottomBarListener.onTabCounterClick(view);
                    return;
                }
                return;
            case 11:
                BrowserHomeSearchView browserHomeSearchView = (BrowserHomeSearchView) this.target;
                // Every click is logged, even when no search callback is set.
                browserHomeSearchView.logger.debug("search text clicked.", null);
                kotlin.jvm.functions.Function0<kotlin.Unit> function02 = browserHomeSearchView.onSearchClick;
                if (function02 != null) {
                    function02.invoke();
                    return;
                }
                return;
            // Empties the inner EditText of the input view and changes no other state.
            case 12:
                ((EditText) ((BrowserTextInputEditText) this.target).binding.editText).setText("");
                return;
            case 13:
                ExternalAppBrowserBottomBar.Listener listener = ((ExternalAppBrowserBottomBar) this.target).listener;
                if (listener != null) {
                    listener.onSecondaryClick(view);
                    return;
                }
                return;
            case 14:
                OpenExternalAppTipsView.hideAndRunPrimaryCallback((OpenExternalAppTipsView) this.target);
                return;
            case 16:
                TorbeTroDialog torbeTroDialog = (TorbeTroDialog) this.target;
                // Both inputs are trimmed before they are checked, so "  News " is stored as
                // "News" and a title of only spaces counts as blank.
                String shortcutTitle = kotlin.text.StringsKt.trim(((BrowserTextInputEditText) torbeTroDialog.binding.titleInput).getText()).toString();
                boolean blankTitle = kotlin.text.StringsKt.isBlank(shortcutTitle);
                DialogBinding dialogBinding = torbeTroDialog.binding;
                // The title is checked first, then the URL. Each failure shows a warning on that
                // field and returns with the dialog still open.
                if (blankTitle) {
                    ((BrowserTextInputEditText) dialogBinding.titleInput).showWarning(2131951657);
                    return;
                }
                String shortcutUrl = kotlin.text.StringsKt.trim(((BrowserTextInputEditText) dialogBinding.urlInput).getText()).toString();
                if (!UrlUtilsKt.isValidUrl(shortcutUrl)) {
                    ((BrowserTextInputEditText) dialogBinding.urlInput).showWarning(2131951659);
                    return;
                }
                // Once both checks pass the dialog is dismissed, even when no callback is set to
                // receive the title and URL.
                AddShortcutCallback addShortcutCallback = torbeTroDialog.pagerAdapter;
                if (addShortcutCallback != null) {
                    addShortcutCallback.invoke(shortcutTitle, shortcutUrl);
                }
                torbeTroDialog.dismiss();
                return;
            default:
                // Reached for any kind without a case, and the message is just the word kind.
                throw new IllegalArgumentException("kind");
        }
    }
}
