/*
 * Runs one of several engine, tab, dialog or analytics actions as a one-argument Kotlin function,
 * chosen by a kind fixed at construction. The two captured objects carry different types per kind,
 * and invoke() casts them together with its argument to what that kind expects. Dialog kinds
 * configure a ConfirmDialog passed in as the argument, while the tab kind ignores the argument.
 * Every branch returns Unit.
 */
package app.browser;

import android.webkit.WebView;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;

import mozilla.components.browser.engine.system.SystemEngineView;
import mozilla.components.browser.engine.system.window.SystemWindowRequest;
import mozilla.components.concept.engine.EngineSession;
import mozilla.components.concept.engine.window.WindowRequest;
import mozilla.components.feature.tabs.TabsUseCases;

import kotlin.jvm.functions.Function1;

import app.actions.ActionLambda;
import app.callback.ActionDispatcher;
import kotlin.jvm.functions.Function0;
import app.dialog.ConfirmDialog;
import kotlin.Unit;

public final class EngineActionHandler implements Function1 {
	// Selects which action this handler performs.
	public final int kind;

	/**
	 * Meaning depends on kind: the WebView, the tab use cases, the positive dialog action or the
	 * download entity.
	 */
	public final Object first;

	/**
	 * Meaning depends on kind: the engine view, the tab id, the negative dialog action or the
	 * install origin.
	 */
	public final Object second;

	public EngineActionHandler(Object first, int kind, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public final Object invoke(Object obj) {
		// Kinds other than 0 to 3 all reach the install-tracking branch.
		switch (this.kind) {
			case 0:
				EngineSession.Observer observer = (EngineSession.Observer) obj;
				mozilla.components.browser.engine.system.SystemEngineSession engineSession = ((SystemEngineView) this.second).getEngineSession();
				// Turns the observed session into a close-window request for the WebView, asking
				// observers to close that window.
				WindowRequest.Type type = WindowRequest.Type.CLOSE;
				WebView webView = (WebView) this.first;
				observer.onWindowRequest(new SystemWindowRequest(webView, engineSession, null, null, type));
				return Unit.INSTANCE;
			case 1:
				((TabsUseCases) this.first).getSelectTab().invoke((String) this.second);
				return Unit.INSTANCE;
			case 2:
				ConfirmDialog confirmDialog = (ConfirmDialog) obj;
				confirmDialog.setTitleText(R.string.dialog_title_can_not_download);
				confirmDialog.setMessageText(R.string.dialog_content_can_not_download);
				confirmDialog.setPositiveText(R.string.dialog_can_not_download_try_again);
				confirmDialog.setNegativeText(R.string.dialog_can_not_download_cancel);
				// Wiring both callbacks lets the dialog run retry or cancel without this handler
				// being kept.
				confirmDialog.positiveAction = (Function0) this.first;
				confirmDialog.negativeAction = (Function0) this.second;
				return Unit.INSTANCE;
			case 3:
				ConfirmDialog confirmDialog2 = (ConfirmDialog) obj;
				// Makes the permission guide non-cancelable so it is dismissed only through its
				// buttons.
				confirmDialog2.setCancelable(false);
				confirmDialog2.setTitleText(R.string.dialog_title_release_install_pkg_permissions_guide);
				confirmDialog2.setMessageText(R.string.dialog_content_release_install_pkg_permissions_guide);
				confirmDialog2.setNegativeText(R.string.dialog_cancel_release_install_pkg_permissions_guide);
				confirmDialog2.setPositiveText(R.string.dialog_detail_release_install_pkg_permissions_guide);
				confirmDialog2.positiveAction = (ActionLambda) this.first;
				confirmDialog2.negativeAction = (Function0) this.second;
				return Unit.INSTANCE;
			// The argument is the string reported with the start-install event, always tagged as a
			// session install.
			default:
				String str = (String) obj;
				AppAnalytics.InstallType installType = AppAnalytics.InstallType.SESSION;
				DownloadEntity downloadEntity = (DownloadEntity) this.first;
				AppAnalytics.StartInstallFrom startInstallFrom = (AppAnalytics.StartInstallFrom) this.second;
				AppAnalytics.trackStartInstall(downloadEntity, startInstallFrom, installType, str);
				return Unit.INSTANCE;
		}
	}
}
