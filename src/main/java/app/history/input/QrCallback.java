package app.history.input;

import kotlin.Unit;

import app.common.Event;
import app.databinding.TabsSettingsBinding;
import app.dialog.ActionSheetDialog;
import app.dialog.OptionsAdapter;
import app.ui.actions.InputHistoryAdapter;
import app.ui.model.PendingAutomationDownloadContextUiModel;

import android.content.Context;
import android.widget.TextView;

import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;
import androidx.core.os.BundleKt;
import androidx.paging.CombinedLoadStates;
import androidx.paging.LoadState;

import kotlin.jvm.functions.Function1;

import com.talvono.browser.oversea.AppInstance;
import com.talvono.browser.oversea.BrowserApplication;
import com.talvono.browser.oversea.base.data.model.AppData;
import com.talvono.browser.oversea.browser.ext.DownloadAutomationApp;
import com.talvono.browser.oversea.browser.ext.DownloadAutomationExtensionUtilsKt;
import com.talvono.browser.oversea.browser.ext.PendingAutomationDownloadContext;
import com.talvono.browser.oversea.browser.ext.PendingDownloadAutomationApp;
import com.talvono.browser.oversea.components.download.SimpleDownloadState;
import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.data.bean.InputHistoryEntity;
import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment;
import com.talvono.browser.oversea.library.history.HistoryAdapter;
import com.talvono.browser.oversea.library.history.HistoryFilterListener;
import com.talvono.browser.oversea.library.history.HistoryListView;
import com.talvono.browser.oversea.search.qr.QrFragment;
import com.talvono.browser.oversea.search.suggestion.SearchKeywordHistoryView;
import com.talvono.browser.oversea.search.suggestion.SuggestionInputHistoryListener;
import com.talvono.browser.oversea.utils.analytics.AnalyticsReporter;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;

import kotlin.jvm.internal.Intrinsics;

import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.EmptyList;
import kotlin.text.Regex;

import java.util.concurrent.CancellationException;

import kotlinx.coroutines.Job;

import logging.DownloadLogger;

/** @noinspection ALL*/
public final class QrCallback implements Function1 {
    /**
     * The kind picks the handler, and target and extra are cast per case. The constructor
     * arguments must have the types that case expects.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    public QrCallback(Object target, int kind, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final Object invoke(Object arg) {
        Object target = this.target;
        Object extra = this.extra;
        switch (kind) {
            case 0:
                String result = (String) arg;
                Intrinsics.checkNotNullParameter(result, "result");
                QrFragment qrFragment = (QrFragment) target;
                // Order: cancel the bind job if there is one, unbind the camera provider in extra, then hand the
                // result to the fragment.
                Job scanJob = qrFragment.getBindScanJob();
                if (scanJob != null) {
                    scanJob.cancel((CancellationException) null);
                }
                ((ProcessCameraProvider) extra).unbindAll();
                qrFragment.handleScanResult(result);
                return Unit.INSTANCE;
            case 1:
                InputHistoryEntity inputHistoryEntity = (InputHistoryEntity) arg;
                int defaultVisibility = SearchKeywordHistoryView.DEFAULT_VISIBILITY;
                Intrinsics.checkNotNullParameter(inputHistoryEntity, "inputHistoryEntity");
                SearchKeywordHistoryView searchKeywordHistoryView = (SearchKeywordHistoryView) target;
                SuggestionInputHistoryListener suggestionInputHistoryListener = searchKeywordHistoryView.listener;
                // The listener is optional; the entry is removed from the adapter even when none
                // is set.
                if (suggestionInputHistoryListener != null) {
                    suggestionInputHistoryListener.invoke(inputHistoryEntity);
                }
                InputHistoryAdapter inputHistoryAdapter = (InputHistoryAdapter) extra;
                // Removes the entry only if the adapter still holds it; -1 means it is already
                // gone.
                int indexOf = inputHistoryAdapter.d.indexOf(inputHistoryEntity);
                if (indexOf != -1) {
                    inputHistoryAdapter.F(indexOf);
                }
                // Once the last entry is removed, the view is reset to an empty list.
                if (inputHistoryAdapter.d.size() == 0) {
                    searchKeywordHistoryView.setHistoryList(EmptyList.INSTANCE);
                }
                return Unit.INSTANCE;
            case 2:
                ActionSheetDialog show = (ActionSheetDialog) arg;
                Intrinsics.checkNotNullParameter(show, "$this$show");
                TabsSettingsBinding tabsSettingsBinding = show.binding;
                ((TextView) tabsSettingsBinding.tvTitle).setText(2131951963);
                ((TextView) tabsSettingsBinding.tvContent).setText(2131951959);
                ((TextView) tabsSettingsBinding.tvContent).setVisibility(0);
                ((TextView) tabsSettingsBinding.btnNegative).setVisibility(0);
                TextView textView = (TextView) tabsSettingsBinding.btnPositive;
                textView.setVisibility(0);
                // The dialog can be dismissed without choosing an option.
                show.setCancelable(true);
                Context context = (Context) target;
                // Three options, in this order. Index 0 is preselected below.
                List<String> list = kotlin.collections.CollectionsKt.listOf(new String[]{context.getString(2131951961), context.getString(2131951962), context.getString(2131951960)});
                Intrinsics.checkNotNullParameter(list, "value");
                kotlin.Lazy lazy = show.presenter;
                ((OptionsAdapter) lazy.getValue()).setItems((Collection) list);
                // The selection lives in both the dialog and the adapter, and both must be set to
                // the same index.
                show.selectedIndex = 0;
                OptionsAdapter optionsAdapter = (OptionsAdapter) lazy.getValue();
                optionsAdapter.selectedIndex = 0;
                optionsAdapter.notifyDataSetChanged();
                textView.setTextColor(ContextCompat.getColor(show.getContext(), 2131099697));
                // Position changes go to the filter listener passed as extra.
                show.setOnPositionChanged((HistoryFilterListener) extra);
                return Unit.INSTANCE;
            case 3:
                PendingAutomationDownloadContextUiModel pendingAutomationDownloadContextUiModel = (PendingAutomationDownloadContextUiModel) arg;
                Regex regex = BrowserStartDownloadDialogFragment.REGEX;
                // A null model is ignored.
                if (pendingAutomationDownloadContextUiModel == null) {
                    return Unit.INSTANCE;
                }
                Event event = pendingAutomationDownloadContextUiModel.event;
                // A missing or already handled event is skipped, so the pending context is acted
                // on at most once.
                if (event != null && !event.handled) {
                    PendingAutomationDownloadContext pendingAutomationDownloadContext = (PendingAutomationDownloadContext) event.getContentIfNotHandled();
                    if (pendingAutomationDownloadContext != null) {
                        SimpleDownloadState state = (SimpleDownloadState) extra;
                        String url = state.getUrl();
                        String searchTerms = state.getSearchTerms();
                        BrowserStartDownloadDialogFragment browserStartDownloadDialogFragment = (BrowserStartDownloadDialogFragment) target;
                        browserStartDownloadDialogFragment.getClass();
                        DownloadLogger logger = DownloadAutomationExtensionUtilsKt.getLogger();
                        logger.log("tryResolvePendingAutomationDownload pendingContext:" + pendingAutomationDownloadContext + ", downloadUrl:" + url, null);
                        BrowserApplication browserApplication = AppInstance.application;
                        // Set before the checks below, so the flag stays on even when no download
                        // is started.
                        AppInstance.setDownloadAutomationActive(true);
                        DownloadEntity entity = browserStartDownloadDialogFragment.downloadEntity;
                        // Three outcomes. An existing download entity is only logged. A URL that
                        // differs beyond its parameters is only logged, unless the context says to
                        // skip the URL match. Otherwise the automation download starts.
                        if (entity != null) {
                            logger.log("tryResolvePendingAutomationDownload downloadEntity:" + entity, null);
                        } else if (!pendingAutomationDownloadContext.getSkipDownloadUrlMatch() && !DownloadAutomationExtensionUtilsKt.isSameUrlIgnoringParams(url, pendingAutomationDownloadContext.getScriptDownloadUrl())) {
                            logger.log("tryResolvePendingAutomationDownload !isSameUrlIgnoringParams", null);
                        } else {
                            logger.log("tryResolvePendingAutomationDownload start.", null);
                            AppAnalytics appAnalytics = AppAnalytics.INSTANCE;
                            Pair[] pairs = new Pair[6];
                            PendingDownloadAutomationApp pendingDownloadAutomationApp = pendingAutomationDownloadContext.getPendingDownloadAutomationApp();
                            appAnalytics.getClass();
                            Intrinsics.checkNotNullParameter(pendingDownloadAutomationApp, "pendingDownloadAutomationApp");
                            Intrinsics.checkNotNullParameter(url, "downloadUrl");
                            String resolveDetailUrl = pendingDownloadAutomationApp.getAppData().resolveDetailUrl();
                            pairs[0] = new Pair<>("webUrl", resolveDetailUrl);
                            String appName = pendingDownloadAutomationApp.getAppData().getAppName();
                            pairs[1] = new Pair<>("appName", appName);
                            String pkgName = pendingDownloadAutomationApp.getAppData().getPkgName();
                            pairs[2] = new Pair<>("pkgName", pkgName);
                            String appSource = pendingDownloadAutomationApp.getAppData().getSource();
                            pairs[3] = new Pair<>("appSource", appSource);
                            String source = String.valueOf(pendingDownloadAutomationApp.getSource().value);
                            pairs[4] = new Pair<>("source", source);
                            pairs[5] = new Pair<>("downloadUrl", url);
                            AnalyticsReporter.report("report_download_automation_resolved_url", kotlin.collections.MapsKt.mapOf(pairs), false, false, null, 28);
                            AppData appData = pendingAutomationDownloadContext.getPendingDownloadAutomationApp().getAppData();
                            // The source is always one of the two MISMATCH values: RECOMMEND maps
                            // to the recommend variant, and every other source maps to the search
                            // variant.
                            DownloadAutomationApp downloadAutomationApp = new DownloadAutomationApp(appData.getAppName(), appData.getPkgName(), url, appData.getIconUrl(), searchTerms, pendingAutomationDownloadContext.getPendingDownloadAutomationApp().getSource() == AppAnalytics.DownloadAutomationSource.RECOMMEND ? AppAnalytics.DownloadSource.RECOMMEND_DOWNLOAD_AUTOMATION_MISMATCH : AppAnalytics.DownloadSource.SEARCH_DOWNLOAD_AUTOMATION_MISMATCH, appData.resolveDetailUrl());
                            // The download source is stored before the fragment is prepared and
                            // the automation_download result is sent.
                            browserStartDownloadDialogFragment.downloadSource = BrowserStartDownloadDialogFragment.resolveSource(downloadAutomationApp.getDownloadSource());
                            browserStartDownloadDialogFragment.prepareForAutomationDownload(downloadAutomationApp);
                            browserStartDownloadDialogFragment.getParentFragmentManager().setFragmentResult("start_download", BundleKt.bundleOf(new Pair[]{new Pair<>("action", "automation_download")}));
                        }
                    }
                }
                return Unit.INSTANCE;
            default:
                CombinedLoadStates states = (CombinedLoadStates) arg;
                Intrinsics.checkNotNullParameter(states, "it");
                // Calls the list listener only when both state checks pass and the adapter has no
                // items.
                if (states.getSource().getRefresh() instanceof LoadState.NotLoading) {
                    if (states.getAppend().getEndOfPaginationReached()) {
                        HistoryAdapter historyAdapter = (HistoryAdapter) target;
                        if (historyAdapter.getItemCount() < 1) {
                            HistoryListView historyListView = (HistoryListView) extra;
                            historyListView.listener.invoke();
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
