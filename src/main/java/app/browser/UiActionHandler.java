/*
 * Performs one of three UI actions as a one-argument Kotlin function: selecting a tab, configuring
 * a clear-data confirmation dialog, or handling the answer from an app-search confirmation. The
 * kind and two captured objects are fixed at construction and cast in invoke() to what that kind
 * needs. Each branch returns Unit.
 */
package app.browser;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.appsearch.AppSearchFragment;
import com.talvono.browser.oversea.base.data.model.AppData;

import mozilla.components.concept.engine.EngineSession;
import mozilla.components.feature.tabs.TabsUseCases;

import app.actions.ActionLambda;
import app.actions.ScreenshotTask;
import app.dialog.ConfirmDialog;
import app.settings2.BrowserPreferences;
import app.settings.provider.SettingsProvider;
import kotlin.Unit;

public final class UiActionHandler implements Function1 {
	// Selects which action this handler performs.
	public final int kind;

	public final Object first;

	public final Object second;

	public UiActionHandler(Object first, int kind, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	/**
	 * Stores the tab id in first and the use cases in second, the reverse of the argument order,
	 * which is the layout kind 1 reads.
	 */
	public UiActionHandler(TabsUseCases tabsUseCases, String tabId) {
		this.kind = 1;
		this.second = tabsUseCases;
		this.first = tabId;
	}

	@Override
	public final Object invoke(Object obj) {
		// Any kind other than 1 or 2 is treated as the app-search confirmation result.
		switch (this.kind) {
			case 1:
				((TabsUseCases) this.second).getSelectTab().invoke((String) this.first);
				return Unit.INSTANCE;
			case 2:
				ConfirmDialog confirmDialog = (ConfirmDialog) obj;
				confirmDialog.setTitleText(R.string.dialog_title_clear_data);
				confirmDialog.setMessageText(R.string.dialog_content_clear_data);
				confirmDialog.setPositiveText(R.string.dialog_confirm_clear_data);
				confirmDialog.setNegativeText(R.string.dialog_cancel);
				// The positive callback runs on confirm and the negative on cancel; both come from
				// the creator.
				confirmDialog.positiveAction = (Function0) this.first;
				confirmDialog.negativeAction = (Function0) this.second;
				return Unit.INSTANCE;
			default:
				boolean booleanValue = (Boolean) obj;
				AppSearchFragment appSearchFragment = (AppSearchFragment) this.first;
				// The preference write and the page opening run only when isAdded() returns true.
				// Otherwise the call does nothing.
				if (appSearchFragment.isAdded()) {
					BrowserPreferences browserPreferences = SettingsProvider.getPreferences(appSearchFragment.requireContext());
					// The boolean is stored inverted, so a true answer turns the confirmation
					// dialog off for later downloads.
					browserPreferences.setShowDownloadAutomationConfirmDialog(!booleanValue);
					appSearchFragment.openDetailPage((AppData) this.second);
				}
				return Unit.INSTANCE;
		}
	}
}
