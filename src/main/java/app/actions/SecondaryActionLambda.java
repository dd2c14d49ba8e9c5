/*
 * A second id-dispatched Function0 over an untyped target, set up like ActionLambda but with its
 * own set of ids. Some cases act on the target and return Unit.INSTANCE or Boolean.FALSE. Others
 * return something derived from it: components, a settings value, a clipboard service, a new
 * handler or use case, a size, an iterator or a Paint. Unlike ActionLambda, an unmatched id does
 * not throw; it runs the default branch, which treats target as a TextProgressBar.
 */
package app.actions;

import app.toolbar.FindInPageController;
import app.browser.callbacks.BrowserAppIntentProcessor;
import app.browser.intent.OfficialWebsiteIntentHandler;
import androidx.core.content.ContextCompat;
import app.di.ComponentRegistry;
import app.di.SessionFeatureArgs;
import kotlin.jvm.functions.Function0;
import app.settings.provider.SettingsProvider;
import app.common.ViewUtils;
import kotlin.Unit;

import com.talvono.browser.oversea.ext.ContextKtKt;
import com.talvono.browser.oversea.screenshot.ScreenshotFragment;
import com.talvono.browser.oversea.search.browserawesomebar.AwesomeBarSuggestionController;
import com.talvono.browser.oversea.settings.about.AboutFragment;
import com.talvono.browser.oversea.view.TextProgressBar;

import java.util.List;

import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.feature.downloads.ui.DownloadCancelDialogFragment;
import mozilla.components.feature.tabs.TabsUseCases;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Paint;
import android.view.View;

import androidx.fragment.app.Fragment;

// Shared Function0 implementation; the id selects which action runs on target.
public final class SecondaryActionLambda implements Function0 {

    /**
     * Any value outside the listed cases, negative ones included, reaches the TextProgressBar
     * default, so a wrong id shows up as ClassCastException rather than IllegalArgumentException.
     */
    public final int id;

    public final Object target;

    public SecondaryActionLambda(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch(this.id) {
            case 1: {
                ScreenshotFragment fragment = (ScreenshotFragment) this.target;
                // The toast is issued before close().
                ViewUtils.showToast(2131952841, fragment);
                fragment.close();
                return Unit.INSTANCE;
            }
            case 3: {
                return SettingsProvider.getComponents(((AwesomeBarSuggestionController) this.target).activity);
            }
            case 4: {
                Context session = (Context) this.target;
                return SettingsProvider.getComponents(session).getSettings().getTabSwitchSetting();
            }
            case 7: {
                BrowserAppIntentProcessor processor = (BrowserAppIntentProcessor) this.target;
                // featureEnabled is a function evaluated on every invoke(); its result is cast and
                // unboxed, so a null result throws NullPointerException.
                if ((Boolean) processor.featureEnabled.invoke()) {
                    Fragment fragment = processor.fragment;
                    // Loads about:blank in the current session with LoadUrlFlags.none().
                    ContextKtKt.getRequireComponents(fragment).getUseCases().getSessionUseCases().getLoadUrl().invoke(
                            "about:blank", mozilla.components.concept.engine.EngineSession.LoadUrlFlags.Companion.none(), null);
                    Activity activity = fragment.getActivity();
                    // Finishing is skipped when getActivity() returns null. The about:blank load has already
                    // been issued by then.
                    if (activity != null) {
                        activity.finish();
                    }
                }

                return Unit.INSTANCE;
            }
            case 8: {
                Context context = ((AboutFragment) this.target).getContext();
                // Null when the fragment has no context; otherwise ContextCompat looks up the
                // system ClipboardManager.
                return context != null
                        ? (ClipboardManager) ContextCompat.getSystemService(context, ClipboardManager.class)
                        : null;
            }
            case 10: {
                ((View) this.target).setVisibility(8);
                return Unit.INSTANCE;
            }
            case 11: {
                SessionFeatureArgs args = (SessionFeatureArgs) this.target;
                Context context = args.context;
                TabsUseCases tabsUseCases = args.tabsUseCases;
                // A new handler is built on each invoke() from the args' context and tab use
                // cases.
                return new OfficialWebsiteIntentHandler(context, tabsUseCases, false);
            }
            case 13: {
                ComponentRegistry registry = (ComponentRegistry) this.target;
                BrowserStore store = registry.store;
                return new mozilla.components.feature.downloads.DownloadsUseCases(store);
            }
            case 18: {
                // The size is returned boxed as an Integer, 0 for an empty list.
                return ((List) this.target).size();
            }
            case 19: {
                // requireArguments() throws if there are no arguments, and getInt yields 0 when
                // the key is missing.
                return ((DownloadCancelDialogFragment) this.target).requireArguments().getInt("KEY_DOWNLOAD_COUNT");
            }
            case 20: {
                return ((Iterable) this.target).iterator();
            }
            case 26: {
                FindInPageController controller = (FindInPageController) this.target;
                controller.dismiss();
                // Returns Boolean.FALSE after dismissing, not Unit.
                return Boolean.FALSE;
            }
            default: {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // The text size is copied from the progress bar when the Paint is built; later
                // changes do not reach it.
                paint.setTextSize(((TextProgressBar) this.target).textSize);
                return paint;
            }
        }
    }
}
