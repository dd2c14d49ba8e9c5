/*
 * Groups several one-argument callbacks behind one Function1. The constructor stores a kind and a
 * target, and invoke casts both the incoming argument and the stored target to the types that
 * kind's branch expects. Branches handle search submissions, album permission results, menu
 * wiring, dialog setup, update-check and download UI state, and shortcut removal. The state
 * branches read one-shot Event values through getContentIfNotHandled and skip events already
 * marked handled. Every branch that completes returns Unit.INSTANCE.
 */
package app.callback;

import app.browser.callbacks.MultiLambda;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.navigation.NavController;


import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.appsearch.AppSearchFragment;
import com.talvono.browser.oversea.appsearch.AppSearchSuggestionView;
import com.talvono.browser.oversea.appsearch.RecommendAppAdapter;
import com.talvono.browser.oversea.base.AppGlobals;
import com.talvono.browser.oversea.base.PermissionStatus;
import com.talvono.browser.oversea.base.data.model.UpdateResponse;
import com.talvono.browser.oversea.components.bottombar.AppSearchMenuBuilder;
import com.talvono.browser.oversea.home.torbetro.TorbeTroFragment;
import com.talvono.browser.oversea.home.torbetro.ShortcutsUpdateAction;
import com.talvono.browser.oversea.home.module.HomeObserverModule;
import com.talvono.browser.oversea.library.browserdownloads.BrowserDownloadFragment;
import com.talvono.browser.oversea.library.browserdownloads.BrowserDownloadViewModel;
import com.talvono.browser.oversea.library.browserdownloads.DeleteDownloadsAction;
import com.talvono.browser.oversea.search.BrowserSearchFragment;
import com.talvono.browser.oversea.search.qr.QrFragment;
import com.talvono.browser.oversea.tabstray.TabsTrayFragment;
import com.talvono.browser.oversea.utils.ThirdPartyUtils;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;
import com.talvono.browser.oversea.view.menu.MenuButton;

import app.dialog.ConfirmDialog;

import app.dialog.ShowSimpleAction;

import app.downloads.BrowserDownloadUiModel;

import kotlin.jvm.functions.Function1;

import github.leavesczy.matisse.CoilImageEngine;
import github.leavesczy.matisse.Matisse;
import github.leavesczy.matisse.MediaType;


import app.update.CheckUpdateUiModel;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;
import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.EmptySet;


import mozilla.components.browser.menu.BrowserMenuBuilder;

import mozilla.components.concept.engine.EngineSession;





import kotlin.Unit;

import app.history.adapter.ShortcutItem;



import app.common.Event;
import app.common.ViewUtils;

import app.settings.UpdateDialogFragment;

import app.settings.provider.ActivityUtils;
import app.settings.provider.UrlUtilsKt;
import mozilla.components.support.ktx.kotlin.StringKt;

/**
 * Any kind without a case, such as 3 or 8, runs the default branch and expects a
 * BrowserDownloadFragment target and a BrowserDownloadUiModel argument.
 */
public final class CallbackDispatcher2 implements Function1 {
    public final int kind;
    public final Object target;

    public CallbackDispatcher2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * The argument's type is fixed by kind: a String query, a PermissionStatus, a menu builder, a
     * dialog, a UI state model or a shortcut. z stays false unless the app-search branch sets it.
     */
    @Override public Object invoke(Object arg){
        Object obj = arg;
        boolean z = false;
        switch (kind) {
            case 0:
                String searchQuery = (String) obj;
                AppAnalytics appAnalytics = AppAnalytics.INSTANCE;
                AppAnalytics.NormalSearchAction action = AppAnalytics.NormalSearchAction.CLICK_SEARCH;
                appAnalytics.getClass();
                AppAnalytics.trackNormalSearch(action);
                // A query that parses as a URL goes to the interactor to open directly. Anything
                // else is recorded in input history and sent to the search result destination with
                // the query and the original entry point.
                boolean isUrl = StringKt.isUrl(searchQuery);
                BrowserSearchFragment searchFragment = (BrowserSearchFragment) target;
                if (isUrl) {
                    SearchFragmentInteractor interactor = searchFragment.mInteractor;
                    // Submitting before the interactor is assigned throws rather than silently
                    // dropping the query.
                    if (interactor == null) {
                        throw new UninitializedPropertyAccessException("lateinit property mInteractor has not been initialized");
                    }
                    interactor.openSearchOrUrl(searchQuery, false);
                } else {
                    searchFragment.recordInputHistory(searchQuery);
                    BrowserSearchFragmentArgs searchArgs = searchFragment.getSearchArgs();
                    NavController navController = ActivityUtils.findNavController(searchFragment);
                    navController.getClass();
                    Bundle bundle = new Bundle();
                    bundle.putString("searchQuery", searchQuery);
                    // Carries forward the from value of the fragment's own arguments, so the
                    // result screen keeps the same entry point.
                    bundle.putInt("from", searchArgs.from);
                    navController.navigate(R.id.search_result, bundle, null);
                }
                return Unit.INSTANCE;
            case 1:
                PermissionStatus status = (PermissionStatus) obj;
                QrFragment qrFragment = (QrFragment) target;
                androidx.camera.lifecycle.ProcessCameraProvider cameraProvider = qrFragment.cameraProvider;
                // The camera is released whenever a provider exists, before the attached check, so
                // it is freed even if the result is then ignored.
                if (cameraProvider != null) {
                    qrFragment.releaseCamera(cameraProvider);
                }
                // A result that arrives after the fragment is detached is only logged; nothing
                // else runs.
                if (!qrFragment.isAdded()) {
                    qrFragment.getLogger().debug("qr album permission result ignored:fragment not added", null);
                    return Unit.INSTANCE;
                }
                qrFragment.getLogger().log("qr album permission result:" + status, null);
                // Only ALLOW opens the album; any other status just leaves the camera released.
                if (status == PermissionStatus.ALLOW) {
                    CoilImageEngine engine = new CoilImageEngine();
                    MediaType.ImageOnly imageOnly = MediaType.ImageOnly.INSTANCE;
                    Matisse matisse = new Matisse(1, engine, true, imageOnly, false, null, null);
                    qrFragment.openAlbum();
                }
                return Unit.INSTANCE;
            case 2:
                String text = (String) obj;
                SearchFragmentInteractor searchInteractor = (SearchFragmentInteractor) target;
                // Tapped text is routed by the same URL test as kind 0: URLs load with no load
                // flags, and other text is treated as search terms.
                boolean isURLOverride = StringKt.isUrl(text);
                if (isURLOverride) {
                    searchInteractor.onUrlTapped(text, EngineSession.LoadUrlFlags.Companion.none());
                } else {
                    searchInteractor.onSearchTermsTapped(text);
                }
                return Unit.INSTANCE;
            case 5:
                BrowserMenuBuilder menuBuilder = (BrowserMenuBuilder) obj;
                // The builder is applied only when get() returns a button; on null, the builder is
                // dropped.
                MenuButton menuButton = ((AppSearchMenuBuilder) target).menuButton.get();
                if (menuButton != null) {
                    menuButton.setMenuBuilder(menuBuilder);
                }
                return Unit.INSTANCE;
            case 6:
                // Configures the delete-selected-downloads confirmation with its title, message
                // and accent color, and installs the target action as its negativeAction.
                ConfirmDialog darkThemeAdapter = (ConfirmDialog) obj;
                darkThemeAdapter.setTitleRes(R.string.library_downloads_delete_selected_files_dialog_title);
                darkThemeAdapter.setMessageRes(R.string.library_downloads_delete_selected_files_dialog_message);
                darkThemeAdapter.applyAccentColor();
                darkThemeAdapter.negativeAction = (DeleteDownloadsAction) target;
                return Unit.INSTANCE;
            // dismissAllowingStateLoss lets the tray close even after the activity has saved its
            // state, where a plain dismiss would throw.
            case 7:
                ((TabsTrayFragment) target).dismissAllowingStateLoss();
                return Unit.INSTANCE;
            case 13:
                ShortcutItem aliasShortcutInfo = (ShortcutItem) obj;
                TorbeTroFragment torbeTroFragment = (TorbeTroFragment) target;
                // Removal happens only through the confirmation dialog: the update action binds
                // this fragment and the chosen shortcut, and showIfAvailable shows the
                // remove-shortcut message with that action.
                Context context = torbeTroFragment.requireContext();
                ShortcutsUpdateAction action2 = new ShortcutsUpdateAction(torbeTroFragment, aliasShortcutInfo);
                new ConfirmDialog(context).showIfAvailable(new ShowSimpleAction(R.string.dialog_message_remove_shortcut, action2));
                return Unit.INSTANCE;
            case 14:
                CheckUpdateUiModel homeUiState = (CheckUpdateUiModel) obj;
                // A null state is ignored.
                if (homeUiState == null) {
                    return Unit.INSTANCE;
                }
                HomeObserverModule module = (HomeObserverModule) target;
                Event updateEvent = homeUiState.checkUpdateSuccess;
                // An already-handled event is skipped, and getContentIfNotHandled may still return
                // null, in which case no dialog is shown.
                if (updateEvent != null && !updateEvent.hasBeenHandled) {
                    Pair pair = (Pair) updateEvent.getContentIfNotHandled();
                    if (pair != null) {
                        String source = (String) pair.getFirst();
                        UpdateResponse updateResponse = (UpdateResponse) pair.getSecond();
                        // A check started from settings always shows the dialog and stamps
                        // update_tip_ts; every other source must pass the throttle below.
                        if (Objects.equals(source, "settings")) {
                            AtomicBoolean initialized = ThirdPartyUtils.initialized;
                            SharedPreferences.Editor editor = AppGlobals.getSharedPreferences().edit();
                            editor.putLong("update_tip_ts", System.currentTimeMillis());
                            editor.apply();
                            UpdateDialogFragment dialog = new UpdateDialogFragment();
                            dialog.setArguments(androidx.core.os.BundleKt.bundleOf(new Pair<>("source", source), new Pair<>("update", updateResponse)));
                            dialog.show(module.activity.getSupportFragmentManager(), "UpdateDialogFragment");
                        } else {
                            long currentTimeMillis = System.currentTimeMillis();
                            AtomicBoolean initialized = ThirdPartyUtils.initialized;
                            long agreeTs = AppGlobals.getSharedPreferences().getLong("agree_ts", 0L);
                            // Both gaps must exceed their interval. With newBie 1440 and updateTip
                            // 60 minutes, a user who agreed 2 days ago (172,800,000 ms, above
                            // 86,400,000) but was tipped 30 minutes ago (1,800,000 ms, not above
                            // 3,600,000) sees nothing. A missing preference reads as 0, so a
                            // timestamp that was never stored passes its test.
                            long updateTipTs = AppGlobals.getSharedPreferences().getLong("update_tip_ts", 0L);
                            // Intervals from the update response are in minutes
                            if (Math.abs(currentTimeMillis - agreeTs) > updateResponse.getNewBieInterval() * 60000
                                    && Math.abs(currentTimeMillis - updateTipTs) > updateResponse.getUpdateTipInterval() * 60000) {
                                // Stamping update_tip_ts before showing the dialog restarts the
                                // tip interval from now.
                                SharedPreferences.Editor editor = AppGlobals.getSharedPreferences().edit();
                                editor.putLong("update_tip_ts", System.currentTimeMillis());
                                editor.apply();
                                UpdateDialogFragment dialog = new UpdateDialogFragment();
                                dialog.setArguments(androidx.core.os.BundleKt.bundleOf(new Pair<>("source", source), new Pair<>("update", updateResponse)));
                                dialog.show(module.activity.getSupportFragmentManager(), "UpdateDialogFragment");
                            }
                        }
                    }
                }
                // The error event is processed independently of the success event, so one state
                // can produce both a dialog and a message.
                Event messageEvent = homeUiState.checkUpdateError;
                if (messageEvent != null && !messageEvent.hasBeenHandled) {
                    String message = (String) messageEvent.getContentIfNotHandled();
                    if (message != null) {
                        // Only an error whose content is settings shows a message; any other
                        // content is consumed without feedback.
                        if (message.equals("settings")) {
                            ViewUtils.showMessage(module.activity, 2131951675);
                        }
                    }
                }
                return Unit.INSTANCE;
            case 17:
                String query = (String) obj;
                AppSearchFragment appSearchFragment = (AppSearchFragment) target;
                RecommendAppAdapter recommendAppAdapter = appSearchFragment.recommendAdapter;
                // A missing adapter yields a null result, which maps to -1 below and takes the
                // web-search path.
                AppSearchSuggestionView.SearchResult searchResult = recommendAppAdapter != null ? recommendAppAdapter.getSearchResult() : null;
                appSearchFragment.logger.debug("onDoSearchClickListener searchQuery:" + query + ", searchResult:" + searchResult, null);
                AppAnalytics appAnalytics2 = AppAnalytics.INSTANCE;
                Pair[] pairs = new Pair[2];
                AppAnalytics.StartAppSearchFrom from = appSearchFragment.appSearchStartFrom();
                appAnalytics2.getClass();
                pairs[0] = new Pair<>("action", "click_search");
                pairs[1] = new Pair<>("from", String.valueOf(from.value));
                AppAnalytics.logEvent("app_search", kotlin.collections.MapsKt.mapOf(pairs), false, false, null);
                AppAnalytics.flush();
                // resultIndex is 1 for Success, 0 for any other result and -1 for null. Only 1
                // shows the in-app results and refreshes the adapter.
                int resultIndex = searchResult == null ? -1
                        : searchResult == AppSearchSuggestionView.SearchResult.Success ? 1 : 0;
                if (resultIndex == 1) {
                    appSearchFragment.showSearchResults();
                    RecommendAppAdapter recommendAppAdapter2 = appSearchFragment.recommendAdapter;
                    if (recommendAppAdapter2 != null) {
                        recommendAppAdapter2.refresh();
                    }
                } else {
                    // z is true for every outcome except Empty, including null. Those outcomes are
                    // tracked as FAILURE and searchOnWeb receives false, while Empty is tracked as
                    // no-result and receives true.
                    if (searchResult != AppSearchSuggestionView.SearchResult.Empty) {
                        z = true;
                    }
                    AppAnalytics.trackEnterWebSearch(query, z ? AppAnalytics.EnterWebSearchSource.FAILURE : AppAnalytics.EnterWebSearchSource.CLICK_SEARCH_MORE_NO_RESULT, appSearchFragment.appSearchStartFrom());
                    appSearchFragment.searchOnWeb(query, !z);
                }
                return Unit.INSTANCE;
            default:
                BrowserDownloadUiModel uiState = (BrowserDownloadUiModel) obj;
                // A null download state is ignored.
                if (uiState == null) {
                    return Unit.INSTANCE;
                }
                boolean loading = uiState.showProgress;
                BrowserDownloadFragment downloadFragment = (BrowserDownloadFragment) target;
                // The loading dialog is shown only while progress is reported, the fragment is
                // attached and its activity is a HomeActivity. This branch does not hide the
                // dialog when showProgress turns false.
                if (loading && downloadFragment.isAdded()) {
                    Object activity = downloadFragment.getActivity();
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).showLoadingDialog();
                    }
                }
                Event deletedEvent = uiState.deleteCompleted;
                // The dialog is dismissed only on a delete-completed event with non-null content.
                // The selection is then cleared by setting the empty set.
                if (deletedEvent != null && !deletedEvent.hasBeenHandled && (Unit) deletedEvent.getContentIfNotHandled() != null) {
                    if (downloadFragment.isAdded()) {
                        Object activity = downloadFragment.getActivity();
                        if (activity instanceof HomeActivity) {
                            ((HomeActivity) activity).dismissLoadingDialog();
                        }
                    }
                    BrowserDownloadViewModel model = downloadFragment.getViewModel();
                    EmptySet emptySet = EmptySet.INSTANCE;
                    model.getSelectedItems().setValue(emptySet);
                }
                return Unit.INSTANCE;
        }
    }
}
