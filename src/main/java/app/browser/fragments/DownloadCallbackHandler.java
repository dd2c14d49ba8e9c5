/*
 * Handles three download-related values for a browser fragment, chosen by the mode fixed at
 * construction. Mode 0 reads a one-shot validator event and opens the start-download dialog. Mode
 * 1 tests a URL's host against a comma-separated host list taken from preferences and returns a
 * Boolean. The default mode parses the JSON result reported by the injected automation script and,
 * for a failure whose script URL matches the configured one, clears the automation-pending flag on
 * AppInstance (the flag BrowserPermissionHandler mode 1 sets) and logs the failure. Preferences
 * are read only while the fragment is added.
 */
package app.browser.fragments;

import logging.DownloadLogger;
import android.app.Dialog;
import android.net.Uri;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;

import com.talvono.browser.oversea.AppInstance;
import com.talvono.browser.oversea.base.AppGlobals;
import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.browser.ext.DownloadAutomationExtensionUtilsKt;
import com.talvono.browser.oversea.browser.ext.JSDownloadAutomationScriptInjectResult;
import com.talvono.browser.oversea.browser.ext.PendingDownloadAutomationApp;
import com.talvono.browser.oversea.components.download.DownloadUrlValidator;
import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;

import app.common.Event;
import app.dispatch.MultiCallback;
import app.settings.provider.SettingsProvider;
import app.settings2.BrowserPreferences;
import app.ui.model.DownloadUrlValidatorUiModel;

import com.squareup.moshi._MoshiKotlinExtensionsKt;

import java.util.List;
import java.util.Locale;

import kotlin.Pair;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.text.Regex;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.text.StringsKt;
import kotlin.reflect.KProperty;

import mozilla.components.support.base.log.logger.Logger;

/**
 * Handles download related values from the browser fragment; the mode selects the action.
 */
public final class DownloadCallbackHandler implements Function1 {
    /**
     * Modes 0 and 1 have their own cases; any other value runs the script-result branch.
     */
    public final int mode;
    public final BaseBrowserFragment fragment;

    public DownloadCallbackHandler(BaseBrowserFragment browserFragment, int i) {
        mode = i;
        fragment = browserFragment;
    }

    @Override
    public final Object invoke(Object obj) {
        BaseBrowserFragment fragment = this.fragment;
        switch (mode) {
            case 0:
                DownloadUrlValidatorUiModel downloadUrlValidatorUiModel = (DownloadUrlValidatorUiModel) obj;
                List<String> list = BaseBrowserFragment.internalSchemes;
                Unit unit = Unit.INSTANCE;
                // A null model yields Unit at once and opens nothing.
                if (downloadUrlValidatorUiModel == null) {
                    return unit;
                }
                Event event = downloadUrlValidatorUiModel.event;
                // Only an event not yet handled is read; its content is a pair of the validator
                // and a Boolean that is passed to the new dialog.
                if (event != null && !event.hasBeenHandled) {
                    Pair pair = (Pair) event.getContentIfNotHandled();
                    if (pair != null) {
                        DownloadUrlValidator downloadUrlValidator = (DownloadUrlValidator) pair.getFirst();
                        boolean booleanValue = ((Boolean) pair.getSecond()).booleanValue();
                        Fragment startDownloadDialog = fragment.getStartDownloadDialog();
                        Logger downloadLogger = fragment.logger;
                        DialogFragment dialogFragment;
                        Dialog dialog;
                        // A new dialog is skipped only when one exists, is added, and has a
                        // Dialog that is showing. In every other case a new dialog is created.
                        if (startDownloadDialog != null && startDownloadDialog.isAdded() && (dialogFragment = fragment.getStartDownloadDialog()) != null
                                && (dialog = dialogFragment.getDialog()) != null && dialog.isShowing()) {
                            downloadLogger.debug("showDownloadDialog by download url validator failure: download dialog already show.", null);
                        } else {
                            downloadLogger.debug("showDownloadDialog by download url validator.", null);
                            FragmentManager childFragmentManager = fragment.getChildFragmentManager();
                            LifecycleOwner lifecycleOwner = fragment.getViewLifecycleOwner();
                            BrowserFragmentActionSupplier resultAction = new BrowserFragmentActionSupplier(fragment, 10);
                            // The listener for the "start_download" result key is registered on
                            // the child fragment manager, tied to the view lifecycle, before the
                            // dialog is shown, so the dialog's result reaches the supplier built
                            // with action 10.
                            childFragmentManager.setFragmentResultListener("start_download", lifecycleOwner, new MultiCallback(2, resultAction));
                            // The third argument is true only when the validator's download source
                            // is SEARCH_DETAIL.
                            BrowserStartDownloadDialogFragment.Factory.INSTANCE.newInstance(downloadUrlValidator, booleanValue, downloadUrlValidator.getDownloadSource() == AppAnalytics.DownloadSource.SEARCH_DETAIL).show(childFragmentManager, "BrowserStartDownloadDialog");
                        }
                    }
                }
                return unit;
            case 1:
                // Checks whether the URL's host is one of the configured source hosts.
                String str = (String) obj;
                List<String> list2 = BaseBrowserFragment.internalSchemes;
                // When the fragment is not added this returns false before the context or the preferences are touched.
                if (!fragment.isAdded()) {
                    return false;
                }
                BrowserPreferences prefs = SettingsProvider.get(fragment.requireContext());
                Object host;
                // Any throwable from parsing becomes a failure that is turned into a null host,
                // and a null host makes this mode return false.
                try {
                    host = Uri.parse(str).getHost();
                } catch (Throwable th) {
                    host = ResultKt.createFailure(th);
                }
                if (host instanceof Result.Failure) {
                    host = null;
                }
                String hostName = (String) host;
                if (hostName != null) {
                    // The comparison below is equalsIgnoreCase, so lowering the case with
                    // Locale.ROOT does not change which hosts match.
                    String lowerCase = hostName.toLowerCase(Locale.ROOT);
                    Iterable hosts = (Iterable) StringsKt.split(prefs.getFSourceHostList(), new char[]{','}, false, 0);
                    for (Object item : hosts) {
                        String itemHost = Uri.parse(StringsKt.trim((String) item).toString()).getHost();
                        if (itemHost != null && itemHost.equalsIgnoreCase(lowerCase)) {
                            return true;
                        }
                    }
                }
                return false;
            default:
                String resultJson = (String) obj;
                List<String> list3 = BaseBrowserFragment.internalSchemes;
                DownloadLogger extensionLogger = DownloadAutomationExtensionUtilsKt.getLogger();
                String message = "handleDownloadAutomationScriptInjectResult resultJson:" + resultJson;
                DownloadLogger automationLogger = DownloadAutomationExtensionUtilsKt.getLogger();
                automationLogger.debug(message, null);
                // A null or blank JSON string changes nothing and returns Unit.
                if (resultJson != null && !StringsKt.isBlank(resultJson)) {
                    Object parsed;
                    try {
                        // A throwable from the adapter or from parsing becomes a failure and then
                        // null, which is logged below.
                        parsed = (JSDownloadAutomationScriptInjectResult) _MoshiKotlinExtensionsKt.adapter(AppGlobals.getMoshi(), Reflection.typeOf(JSDownloadAutomationScriptInjectResult.class)).fromJson(resultJson);
                    } catch (Throwable th) {
                        parsed = ResultKt.createFailure(th);
                    }
                    if (parsed instanceof Result.Failure) {
                        parsed = null;
                    }
                    JSDownloadAutomationScriptInjectResult injectResult = (JSDownloadAutomationScriptInjectResult) parsed;
                    if (injectResult == null) {
                        automationLogger.debug("handleDownloadAutomationScriptInjectResult injectResult is null.", null);
                    } else if (!injectResult.getSuccess()) {
                        String scriptUrl = injectResult.getScriptUrl();
                        // When the fragment is not added the configured script is taken as null before the
                        // comparison.
                        String downloadAutomationScript2 = fragment.isAdded() ? SettingsProvider.get(fragment.requireContext()).getDownloadAutomationScript() : null;
                        // Intrinsics.areEqual treats two nulls as equal, so a null script URL
                        // passes this check when the fragment is not added.
                        if (!Intrinsics.areEqual(scriptUrl, downloadAutomationScript2)) {
                            automationLogger.debug("handleDownloadAutomationScriptInjectResult scriptUrl mismatch.", null);
                        } else {
                            PendingDownloadAutomationApp pendingDownloadAutomationApp = AppInstance.pendingDownloadAutomationApp;
                            // The pending flag is cleared before the null check, so it is reset
                            // even when no app is pending.
                            AppInstance.setAutomationPending(false);
                            if (pendingDownloadAutomationApp == null) {
                                automationLogger.debug("handleDownloadAutomationScriptInjectResult pendingApp is null.", null);
                            } else {
                                automationLogger.debug("handleDownloadAutomationScriptInjectResult failed, scriptUrl:" + injectResult.getScriptUrl(), null);
                                AppAnalytics.DownloadAutomationResult downloadAutomationResult = AppAnalytics.DownloadAutomationResult.SCRIPT_INJECT_FAILED;
                                // When the fragment is not added the URL-compare flag is reported as false.
                                boolean useDownloadUrlCompare2 = fragment.isAdded() ? SettingsProvider.get(fragment.requireContext()).getUseDownloadUrlCompare() : false;
                                // The pending app is reported with SCRIPT_INJECT_FAILED and the
                                // URL-compare flag read above.
                                AppAnalytics.logDownloadAutomationResult(pendingDownloadAutomationApp, downloadAutomationResult, useDownloadUrlCompare2);
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
        }
    }
}
