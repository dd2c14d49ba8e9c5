/*
 * Turns one Function1 class into many small callbacks: the integer branch, fixed at construction,
 * picks which case of invoke runs, and the receiver supplies the object that case acts on. Each
 * case casts both the argument and the receiver to its own types, so a branch must be paired with
 * a receiver of the matching class or invoke throws ClassCastException. The cases forward values
 * to UI parts, configure confirm dialogs, update download screens and settings, and handle the
 * JSON reply of the download automation script. Every case returns Unit except case 3, which
 * returns a Boolean.
 */
package app.browser;

import android.content.Context;
import android.webkit.JsResult;

import androidx.fragment.app.FragmentManager;


import com.talvono.browser.oversea.AppInstance;
import com.talvono.browser.oversea.appsearch.AppSearchFragment;
import com.talvono.browser.oversea.base.AppGlobals;
import com.talvono.browser.oversea.base.data.model.AppData;
import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.browser.BrowserFragment;
import com.talvono.browser.oversea.browser.browsingmode.BrowsingMode;
import com.talvono.browser.oversea.browser.ext.DownloadAutomationApp;
import com.talvono.browser.oversea.browser.ext.DownloadAutomationExtensionUtilsKt;
import com.talvono.browser.oversea.browser.ext.JSDownloadUrlCompareResult;
import com.talvono.browser.oversea.browser.ext.PendingAutomationDownloadContext;
import com.talvono.browser.oversea.browser.ext.PendingDownloadAutomationApp;
import com.talvono.browser.oversea.components.bottombar.HomeMenuBuilder;
import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.data.bean.InputHistoryEntity;
import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment;
import com.talvono.browser.oversea.library.browserdownloads.BrowserDownloadFragment;
import com.talvono.browser.oversea.library.history.History;
import com.talvono.browser.oversea.search.suggestion.SuggestionBar;
import com.talvono.browser.oversea.search.suggestion.SuggestionClearCallback;
import com.talvono.browser.oversea.search.suggestion.SuggestionHistoryListener;
import com.talvono.browser.oversea.settings.PhoneFeature;
import com.talvono.browser.oversea.settings.PlainWebActivity;
import com.talvono.browser.oversea.settings.PrivacySecurityUpdateCallback;
import com.talvono.browser.oversea.settings.feedback.CustomerServiceFragment;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;
import com.talvono.browser.oversea.view.BrowserSearchView;
import com.talvono.browser.oversea.view.menu.MenuButton;
import com.talvono.browser.oversea.view.shortcut.SearchShortcutView;
import com.talvono.browser.oversea.view.shortcut.ShortcutView;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.Regex;

import mozilla.components.feature.sitepermissions.SitePermissionsRules;

import app.actions.Strings;
import app.common.Event;
import app.dialog.ConfirmDialog;
import app.download.binding.PanelBinding;
import app.downloads.BrowserDownloadUiModel;
import app.downloads.DownloadPayload;
import app.history.adapter.ShortcutItem;
import app.settings2.BrowserSettings;
import app.settings.provider.SettingsProvider;
import app.settings.provider.UrlUtilsKt;
import app.ui.model.PendingAutomationDownloadContextUiModel;
import app.ui.model.UpdateDownloadStatusUiModel;
import kotlin.Unit;
import autoplay.WifiAutoplayController;
import androidx.core.os.BundleKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import helpers.Logs;
import logging.DownloadLogger;
import app.di.ContextHolder2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import com.squareup.moshi._MoshiKotlinExtensionsKt;
import mozilla.components.browser.state.state.BrowserState;
import mozilla.components.browser.state.state.TabSessionState;
import mozilla.components.support.base.log.logger.Logger;
import mozilla.components.browser.menu.BrowserMenuHighlight;
import adapters.PreferenceState;
import kotlin.text.StringsKt;
import theme.ThemeManager;

public final class CallbackDispatcher2 implements Function1 {
    /**
     * Selects the case in invoke; any value without its own case, such as 5, 7, 11 or a negative
     * number, falls to the default case.
     */
    public final int branch;
    /**
     * Object the selected case acts on; its runtime class must be the one the branch casts it to.
     */
    public final Object receiver;

    public CallbackDispatcher2(int branch, Object receiver) {
        this.branch = branch;
        this.receiver = receiver;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.branch) {
            // The Boolean is only unboxed, so a null argument throws, but true and false both lead
            // to cancelling the JS result.
            case 0:
                ((Boolean) obj).booleanValue();
                ((JsResult) this.receiver).cancel();
                return Unit.INSTANCE;
            case 1:
                // Logs a history-click search action, then hands the entity's text to the
                // suggestion bar's binding callback.
                InputHistoryEntity entity = (InputHistoryEntity) obj;
                Intrinsics.checkNotNullParameter(entity, "it");
                AppAnalytics.INSTANCE.getClass();
                AppAnalytics.logNormalSearchAction(AppAnalytics.NormalSearchAction.CLICK_HISTORY);
                ((SuggestionBar) this.receiver).binding.invoke(entity.getContent());
                return Unit.INSTANCE;
            case 2:
                // Every exit before a parsed result finishes automation as unsuccessful: a null or
                // blank reply, a script that was never injected, no pending app, or an unparseable
                // reply.
                String jsonString = (String) obj;
                List<String> internalSchemes = BaseBrowserFragment.internalSchemes;
                DownloadLogger downloadLogger = DownloadAutomationExtensionUtilsKt.getLogger();
                downloadLogger.debug(Strings.concat("handleDownloadUrlCompareResult resultJson:", jsonString), null);
                if (jsonString == null || StringsKt.isBlank(jsonString)) {
                    AppInstance.finishDownloadAutomation(false);
                } else if (!AppInstance.downloadAutomationScriptInjected) {
                    downloadLogger.debug("handleDownloadUrlCompareResult !downloadAutomationScriptInjected", null);
                    AppInstance.finishDownloadAutomation(false);
                } else {
                    PendingDownloadAutomationApp pendingDownloadAutomationApp = AppInstance.pendingDownloadAutomationApp;
                    if (pendingDownloadAutomationApp == null) {
                        downloadLogger.debug("handleDownloadUrlCompareResult pendingApp == null", null);
                        AppInstance.finishDownloadAutomation(false);
                    } else {
                        Object objStatus;
                        try {
                            // Any exception from the Moshi adapter becomes a Result.Failure
                            // marker, which the next step maps to null, as it does a null from
                            // fromJson.
                            objStatus = (JSDownloadUrlCompareResult) _MoshiKotlinExtensionsKt.adapter(AppGlobals.getMoshi(), Reflection.typeOf(JSDownloadUrlCompareResult.class)).fromJson(jsonString);
                        } catch (Throwable error) {
                            objStatus = ResultKt.createFailure(error);
                        }
                        JSDownloadUrlCompareResult jSDownloadUrlCompareResult = (JSDownloadUrlCompareResult) (objStatus instanceof Result.Failure ? null : objStatus);
                        if (jSDownloadUrlCompareResult == null) {
                            downloadLogger.debug("handleDownloadUrlCompareResult compareResult == null", null);
                            AppInstance.finishDownloadAutomation(false);
                        } else {
                            downloadLogger.debug("handleDownloadUrlCompareResult pendingApp:" + pendingDownloadAutomationApp, null);
                            BaseBrowserFragment baseBrowserFragment = (BaseBrowserFragment) this.receiver;
                            // The automation flag comes from settings only when isAdded() returns true;
                            // otherwise it is false.
                            boolean automationFlag = baseBrowserFragment.isAdded() ? SettingsProvider.get(baseBrowserFragment.requireContext()).isDownloadAutomationEnabled() : false;
                            // The redirect flag is checked before isMatch, so a reply with both
                            // set to true is logged only as REDIRECT_INJECTION. Like the
                            // script-failure path, this path only logs and does not call
                            // finishDownloadAutomation.
                            if (Intrinsics.areEqual(jSDownloadUrlCompareResult.getRedirectInjection(), Boolean.TRUE)) {
                                downloadLogger.debug("handleDownloadUrlCompareResult compareResult.redirectInjection == true", null);
                                AppAnalytics.INSTANCE.getClass();
                                AppAnalytics.logDownloadAutomationResult(pendingDownloadAutomationApp, AppAnalytics.DownloadAutomationResult.REDIRECT_INJECTION, automationFlag);
                            } else if (Intrinsics.areEqual(jSDownloadUrlCompareResult.isMatch(), Boolean.TRUE)) {
                                downloadLogger.debug("handleDownloadUrlCompareResult compareResult.isMatch == true", null);
                                AppAnalytics.INSTANCE.getClass();
                                AppAnalytics.logDownloadAutomationResult(pendingDownloadAutomationApp, AppAnalytics.DownloadAutomationResult.MATCH, automationFlag);
                                AppData appData = pendingDownloadAutomationApp.getAppData();
                                Pair downloadSourceInfo = baseBrowserFragment.getDownloadSourceInfo();
                                String sourceName = downloadSourceInfo != null ? (String) downloadSourceInfo.getSecond() : null;
                                // A missing download source name becomes an empty string, and the
                                // download source is the recommend-match value only for a
                                // RECOMMEND pending source; every other source maps to the
                                // search-match value.
                                DownloadAutomationApp downloadAutomationApp = new DownloadAutomationApp(appData.getAppName(), appData.getPkgName(), appData.getDownloadUrl(), appData.getIconUrl(), sourceName == null ? "" : sourceName, pendingDownloadAutomationApp.getSource() == AppAnalytics.DownloadAutomationSource.RECOMMEND ? AppAnalytics.DownloadSource.RECOMMEND_DOWNLOAD_AUTOMATION_MATCH : AppAnalytics.DownloadSource.SEARCH_DOWNLOAD_AUTOMATION_MATCH, appData.resolveDetailUrl());
                                // The dialog is shown only when isAdded() is true, but automation is
                                // finished as successful either way.
                                if (baseBrowserFragment.isAdded()) {
                                    FragmentManager childFragmentManager = baseBrowserFragment.getChildFragmentManager();
                                    Intrinsics.checkNotNullExpressionValue(childFragmentManager, "getChildFragmentManager(...)");
                                    BrowserStartDownloadDialogFragment browserStartDownloadDialogFragment = new BrowserStartDownloadDialogFragment();
                                    browserStartDownloadDialogFragment.setArguments(BundleKt.bundleOf(new Pair("download_automation_app", downloadAutomationApp)));
                                    browserStartDownloadDialogFragment.show(childFragmentManager, "BrowserStartDownloadDialog");
                                }
                                AppInstance.finishDownloadAutomation(true);
                            } else {
                                String webDownloadUrl = jSDownloadUrlCompareResult.getWebDownloadUrl();
                                // This branch runs when the script found no match but reported a
                                // web download URL that passes startsWithAlphanumeric.
                                if (webDownloadUrl != null && UrlUtilsKt.startsWithAlphanumeric(webDownloadUrl)) {
                                    downloadLogger.debug("handleDownloadUrlCompareResult compareResult.webDownloadUrl?.isUrl() == true", null);
                                    AppData appData2 = pendingDownloadAutomationApp.getAppData();
                                    // With the settings flag on, the result is always MISMATCH.
                                    // With it off, the result is MATCH only when
                                    // isSameUrlIgnoringCredentials accepts the app's URL and the
                                    // web URL together.
                                    AppAnalytics.DownloadAutomationResult downloadAutomationResult = automationFlag ? AppAnalytics.DownloadAutomationResult.MISMATCH : DownloadAutomationExtensionUtilsKt.isSameUrlIgnoringCredentials(appData2.getDownloadUrl(), jSDownloadUrlCompareResult.getWebDownloadUrl()) ? AppAnalytics.DownloadAutomationResult.MATCH : AppAnalytics.DownloadAutomationResult.MISMATCH;
                                    AppAnalytics.INSTANCE.getClass();
                                    AppAnalytics.logDownloadAutomationResult(pendingDownloadAutomationApp, downloadAutomationResult, automationFlag);
                                    Boolean skipDownloadUrlMatch = jSDownloadUrlCompareResult.getSkipDownloadUrlMatch();
                                    // Posts the pending app and the web URL as a one-shot Event on
                                    // the app-wide events value. A null skipDownloadUrlMatch
                                    // counts as false.
                                    AppInstance.INSTANCE.get().getEvents().setValue(new PendingAutomationDownloadContextUiModel(new Event(new PendingAutomationDownloadContext(pendingDownloadAutomationApp, jSDownloadUrlCompareResult.getWebDownloadUrl(), skipDownloadUrlMatch != null ? skipDownloadUrlMatch.booleanValue() : false))));
                                    // Automation is finished as unsuccessful here, even though the
                                    // pending context was handed on through the event above.
                                    AppInstance.finishDownloadAutomation(false);
                                } else {
                                    // No usable web URL: the script's reason is logged and the
                                    // result is recorded as SCRIPT_REPORT_FAILED, without
                                    // finishing automation.
                                    Logs.appendAndLog("handleDownloadUrlCompareResult compareResult.reason:", jSDownloadUrlCompareResult.getReason(), downloadLogger, null);
                                    AppAnalytics.INSTANCE.getClass();
                                    AppAnalytics.logDownloadAutomationResult(pendingDownloadAutomationApp, AppAnalytics.DownloadAutomationResult.SCRIPT_REPORT_FAILED, automationFlag);
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            case 3:
                // Counts only the tabs whose private flag equals the argument and answers whether
                // that count has reached 30. For example, 29 private tabs with the argument true
                // give false, and a 30th gives true.
                boolean privateMode = ((Boolean) obj).booleanValue();
                int browserFragmentDefault = BrowserFragment.DEFAULT_VALUE;
                Iterable<TabSessionState> iterable = (Iterable) ((BrowserState) ContextHolder2.getStore((Context) this.receiver).getState()).getTabs();
                ArrayList matchingTabs = new ArrayList();
                for (Object session : iterable) {
                    if (((TabSessionState) session).getContent().getPrivate() == privateMode) {
                        matchingTabs.add(session);
                    }
                }
                return matchingTabs.size() >= 30;
            case 4:
                BrowsingMode newMode = (BrowsingMode) obj;
                int plainWebDefault = PlainWebActivity.DEFAULT_VALUE;
                Intrinsics.checkNotNullParameter(newMode, "newMode");
                // Applies the new browsing mode to the activity's theme manager. If the theme
                // manager was never set, an uninitialized-property exception is thrown instead.
                ThemeManager appItemBinding = ((PlainWebActivity) this.receiver).themeManager;
                if (appItemBinding != null) {
                    appItemBinding.setCurrentTheme(newMode);
                    return Unit.INSTANCE;
                }
                Intrinsics.throwUninitializedPropertyAccessException("themeManager");
                throw null;
            case 6:
                String serviceText = (String) obj;
                // A null text fails here, before it reaches the fragment.
                Intrinsics.checkNotNull(serviceText);
                ((CustomerServiceFragment) this.receiver).setContentText(serviceText);
                return Unit.INSTANCE;
            case 8:
                BrowserMenuHighlight selectedMenuItem = (BrowserMenuHighlight) obj;
                Intrinsics.checkNotNullParameter(selectedMenuItem, "it");
                // If the menu button holder yields null, the highlight is dropped and nothing else
                // happens.
                MenuButton menuButton = ((HomeMenuBuilder) this.receiver).menuButton.get();
                if (menuButton != null) {
                    menuButton.setHighlight(selectedMenuItem);
                    return Unit.INSTANCE;
                }
                return Unit.INSTANCE;
            case 9:
                // Configures a confirm dialog from string resources, with the receiver as its
                // negative action, then applies the accent color.
                ConfirmDialog show = (ConfirmDialog) obj;
                Intrinsics.checkNotNullParameter(show, "$this$show");
                show.setTitleRes(2131951853);
                show.setMessageRes(2131951854);
                show.negativeAction = (SuggestionClearCallback) this.receiver;
                show.applyAccentColor();
                return Unit.INSTANCE;
            case 10:
                // Like case 9, but also sets button and tick text and a 5-second countdown. It
                // does not apply the accent color.
                ConfirmDialog dialog = (ConfirmDialog) obj;
                Intrinsics.checkNotNullParameter(dialog, "$this$show");
                dialog.setTitleRes(2131952818);
                dialog.setMessageRes(2131952816);
                dialog.setButtonText(2131951928);
                dialog.tickTextRes = 2131952817;
                dialog.countdownSeconds = 5;
                dialog.negativeAction = (PrivacySecurityUpdateCallback) this.receiver;
                return Unit.INSTANCE;
            case 15:
                // A null model is ignored. Each Event is consumed at most once through
                // getContentIfNotHandled, so a repeated emission of the same model does not update
                // the dialog twice.
                BrowserDownloadUiModel browserDownloadUiModel = (BrowserDownloadUiModel) obj;
                Regex regex = BrowserStartDownloadDialogFragment.Companion.getFILE_NAME_REGEX();
                if (browserDownloadUiModel == null) {
                    return Unit.INSTANCE;
                } else {
                    BrowserStartDownloadDialogFragment dialogFragment = (BrowserStartDownloadDialogFragment) this.receiver;
                    Event event = browserDownloadUiModel.checkDownloadState;
                    if (event != null && !event.hasBeenHandled) {
                        // The state result refreshes the dialog's entity, passing true as the
                        // second argument.
                        DownloadEntity stateEntity = (DownloadEntity) event.getContentIfNotHandled();
                        if (stateEntity != null) {
                            dialogFragment.getDialogLogger().debug("checkDownloadState result:" + stateEntity, null);
                            dialogFragment.updateDownloadEntity(stateEntity, true);
                        }
                    }
                    Event existsEvent = browserDownloadUiModel.checkDownloadExists;
                    if (existsEvent != null && !existsEvent.hasBeenHandled) {
                        // An existing download starts observation of that entity's state by its
                        // id, which can later feed the state check above.
                        DownloadEntity existingEntity = (DownloadEntity) existsEvent.getContentIfNotHandled();
                        if (existingEntity != null) {
                            dialogFragment.getDialogLogger().debug("checkDownloadExists result:" + existingEntity, null);
                            dialogFragment.observeDownloadState(existingEntity.getId());
                        }
                    }
                    return Unit.INSTANCE;
                }
            case 18:
                History history = (History) obj;
                Intrinsics.checkNotNullParameter(history, "it");
                // The history item is forwarded only when a suggestion listener has been set.
                // Otherwise it is ignored.
                SuggestionHistoryListener suggestionHistoryListener = ((SearchShortcutView) this.receiver).suggestionProvider;
                if (suggestionHistoryListener != null) {
                    suggestionHistoryListener.invoke(history);
                }
                return Unit.INSTANCE;
            case 19:
                // The edit callback runs first. The change callback then receives the adapter's
                // current items, and the adapter must be initialized only when a change callback
                // is set.
                ShortcutItem item = (ShortcutItem) obj;
                Intrinsics.checkNotNullParameter(item, "it");
                ShortcutView shortcutView = (ShortcutView) this.receiver;
                Function1 editCallback = shortcutView.onItemEdit;
                if (editCallback != null) {
                    editCallback.invoke(item);
                }
                Function1 changeCallback = shortcutView.onItemsChanged;
                if (changeCallback != null) {
                    PreferenceState preferenceState = shortcutView.mAdapter;
                    if (preferenceState == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                        throw null;
                    }
                    changeCallback.invoke(preferenceState.items);
                }
                return Unit.INSTANCE;
            case 20:
                boolean allowed = ((Boolean) obj).booleanValue();
                WifiAutoplayController wifiAutoplayController = (WifiAutoplayController) this.receiver;
                // The argument is applied only when the stored AUTOPLAY_USER_SETTING is 2, with 1
                // used when the key is absent. For example, with 2 stored and false passed, both
                // audible and inaudible autoplay become BLOCKED. Any other stored value stops the
                // controller instead.
                if (wifiAutoplayController.settings.getPreferences().getInt("AUTOPLAY_USER_SETTING", 1) == 2) {
                    SitePermissionsRules.Action action = allowed ? SitePermissionsRules.Action.ALLOWED : SitePermissionsRules.Action.BLOCKED;
                    BrowserSettings browserSettings = wifiAutoplayController.settings;
                    browserSettings.setPermissionAction(PhoneFeature.AUTOPLAY_AUDIBLE, action);
                    browserSettings.setPermissionAction(PhoneFeature.AUTOPLAY_INAUDIBLE, action);
                } else {
                    wifiAutoplayController.stop();
                }
                return Unit.INSTANCE;
            case 21:
                String query = (String) obj;
                Intrinsics.checkNotNullParameter(query, "it");
                // The fragment's view binding must be non-null, which fails once the view is gone.
                // The query is appended to the existing search text rather than replacing it.
                com.talvono.browser.oversea.databinding.AppSearchFragmentBinding panelBinding = ((AppSearchFragment) this.receiver).viewBinding;
                Intrinsics.checkNotNull(panelBinding);
                ((BrowserSearchView) panelBinding.closeView).appendText(query);
                return Unit.INSTANCE;
            default:
                // A null model or an already-handled event does nothing. Otherwise, every adapter
                // position whose entity id equals the download id is notified with a status
                // payload, not only the first match.
                UpdateDownloadStatusUiModel updateDownloadStatusUiModel = (UpdateDownloadStatusUiModel) obj;
                if (updateDownloadStatusUiModel == null) {
                    return Unit.INSTANCE;
                } else {
                    Event statusEvent = updateDownloadStatusUiModel.event;
                    if (!statusEvent.hasBeenHandled) {
                        String downloadId = (String) statusEvent.getContentIfNotHandled();
                        if (downloadId != null) {
                            Iterator iterator = ((BrowserDownloadFragment) this.receiver).getAdapter().items.iterator();
                            int index = 0;
                            while (iterator.hasNext()) {
                                int nextIndex = index + 1;
                                // The index can go negative only if the int counter overflows past
                                // Integer.MAX_VALUE, and that case throws.
                                if (index < 0) {
                                    CollectionsKt.throwIndexOverflow();
                                    throw null;
                                }
                                if (Intrinsics.areEqual(((DownloadEntity) iterator.next()).getId(), downloadId)) {
                                    ((BrowserDownloadFragment) this.receiver).getAdapter().notifyItemChanged(index, new DownloadPayload(false, false, false, false, false, true, false, false, false, 479));
                                }
                                index = nextIndex;
                            }
                        }
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
