/*
 * Single Function0 whose invoke runs one of several unrelated actions on target, chosen by kind.
 * Kind 0 returns the dialog fragment's query, and 2 builds a ServiceRegistry for the application.
 * Kind 4 logs a close click on the third-app confirm dialog, 6 sends back to the recommended-app
 * search fragment, and 7 logs a pending-downloads click and shows a snackbar. Any other kind
 * restyles a search history row. Callers must pair each kind with a target of the type its branch
 * casts to, or invoke throws ClassCastException.
 */
package app.library.search;

import app.di.ServiceRegistry;

import app.dialog.MultiActionHandler;

import app.library.search.SearchHistoryAdapter.SearchHistoryViewHolder;


import com.talvono.browser.oversea.BrowserApplication;
import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.appsearch.AppSearchSuggestionView;
import com.talvono.browser.oversea.appsearch.RecommendAppSearchFragment;
import com.talvono.browser.oversea.base.data.model.AppData;
import com.talvono.browser.oversea.library.LibrarySiteItemView;
import com.talvono.browser.oversea.library.SearchHistoryOrBookmarkDialogFragment;
import com.talvono.browser.oversea.library.browserdownloads.BrowserDownloadFragment;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;

import app.common.ViewUtils;

import dimens.DimensionUtils;


import kotlin.Unit;

import app.icons.IconLoadCallback;


// Shared function object; kind selects the action performed on target
public final class SwitchLambda implements kotlin.jvm.functions.Function0 {

    /**
     * Fixed at construction; kind 1 and any unlisted value reach the default branch.
     */
    public final int kind;
    public final Object target;

    public SwitchLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        Object target = this.target;
        switch (kind) {
            case 0:
                return ((SearchHistoryOrBookmarkDialogFragment) target).query;
            case 2:
                return new ServiceRegistry((BrowserApplication) target);
            case 4:

                AppAnalytics.OpenThirdAppConfirmDialogAction openThirdAppConfirmDialogAction = AppAnalytics.OpenThirdAppConfirmDialogAction.CLICK_CLOSE;
                AppData installedAppData = (AppData) target;
                AppAnalytics.INSTANCE.getClass();
                // Logs the close action together with the app's package name and deeplink.
                AppAnalytics.logOpenThirdAppConfirmDialog(openThirdAppConfirmDialogAction, installedAppData.getPkgName(), installedAppData.getDeeplink());
                // Action branches return Unit, as a Kotlin function with no result; only kinds 0
                // and 2 return a value.
                return Unit.INSTANCE;
            case 6:
                ((RecommendAppSearchFragment) target).onBackPressed();
                return Unit.INSTANCE;
            case 7:
                AppAnalytics.DownloadFragmentAction downloadFragmentAction = AppAnalytics.DownloadFragmentAction.CLICK_PENDING;
                AppAnalytics.INSTANCE.getClass();
                AppAnalytics.logDownloadFragment(downloadFragmentAction);
                // The pending click is logged before the new-downloads message is shown on the
                // download fragment.
                ViewUtils.showMessage(R.string.new_downloads_snackbar, (BrowserDownloadFragment) target);
                return Unit.INSTANCE;
            default:

                // Kinds 3 and 5 are in SwitchLambdaLibraryCases; every other kind outside 0 to 7 lands here and expects a SearchHistoryViewHolder.
                SearchHistoryViewHolder holder = (SearchHistoryViewHolder) target;
                ((LibrarySiteItemView) holder.binding.historyLayout).setBackgroundResource(R.drawable.connect_animation);
                LibrarySiteItemView librarySiteItemView = (LibrarySiteItemView) holder.binding.historyLayout;
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(librarySiteItemView, "historyLayout");
                // The same 4 dp value, converted to pixels, pads all four sides; after that the
                // divider is hidden, 8 being View.GONE.
                int padding = DimensionUtils.dpToPx(4);
                librarySiteItemView.setPadding(padding, padding, padding, padding);
                ((LibrarySiteItemView) holder.binding.historyLayout).getDividerView().setVisibility(8);
                return Unit.INSTANCE;
        }
    }
}
