package app.actions;

import app.state.MutableValue;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import github.leavesczy.matisse.MatisseCapture;
import github.leavesczy.matisse.internal.MatisseCaptureActivity;
import github.leavesczy.matisse.internal.logic.MatisseViewModel;
import android.os.Parcelable;
import app.browser.action.BrowserAction;
import app.browser.state.BrowserActionStore;
import app.contextmenu.ContextMenuDialogFragment;
import app.di.ServiceRegistry;
import app.media.MediaConnectivityManager;
import mozilla.components.browser.menu.BrowserMenuBuilder;
import app.prompts.ConfirmPromptFragment;
import app.prompts.TextInputPromptFragment;
import app.prompts.TitledPromptFragment;
import app.search.AwesomeBarViewModel;
import app.settings2.SettingsComponent;
import mozilla.components.concept.storage.HistoryStorage;
import com.talvono.browser.oversea.components.download.BrowserDownloadLifecycleObserver$networkCallback$2$1;
import com.talvono.browser.oversea.customtabs.ExternalAppBrowserFragment;
import com.talvono.browser.oversea.data.database.BrowserDatabase;
import com.talvono.browser.oversea.screenshot.ScreenshotFragment;
import com.talvono.browser.oversea.tabstray.TabsTrayMenu;
import com.talvono.browser.oversea.tabstray.browser.BrowserTrayMenu;
import java.util.ArrayList;
import java.util.List;
import app.di.ComponentRegistry;
import android.content.Context;

/**
 * Library internals split from ActionLambda: kinds 14, 15 and 17 are Matisse picker internals (the
 * capture activity's request, the selected media's label, the top bar menu's dismiss).
 * No app caller constructs these kinds (kind 17's only caller is the Matisse top bar,
 * app/media2/MediaTopBarKt, left out with it); this file stays out of the build.
 * Also split off (app cases whose classes the tree does not hold; no caller constructs them):
 * 1 (screenshot save callbacks), 3 and 13 (AwesomeBarViewModel; kind 13's only caller,
 * app.di.ComponentRegistry, is constructed nowhere and drops the lazy unread), 10 (context-menu
 * dialog labels), 11 (SettingsComponent), 18 (download lifecycle network callback), 19 and 20
 * (menus of an earlier tabs tray), 21 (a HistoryStorage that owns a database), 22 (an earlier
 * custom-tab action store), 25, 27 and default (the app.prompts fragments).
 */
public final class ActionLambdaLibraryCases implements Function0 {
    public final int id;
    public final Object target;

    public ActionLambdaLibraryCases(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch(this.id) {
            case 14: {
                MatisseCaptureActivity activity = (MatisseCaptureActivity) this.target;
                // The extra is keyed by MatisseCapture's class name, so the launching side must
                // use the same key. It throws if the extra is absent.
                Parcelable extra = activity.getIntent().getParcelableExtra(MatisseCapture.class.getName());
                Intrinsics.checkNotNull(extra);
                return (MatisseCapture) extra;
            }
            case 15: {
                MatisseViewModel viewModel = (MatisseViewModel) this.target;
                return (String) viewModel.f.b.b.c();
            }
            case 17: {
                MutableValue value = (MutableValue) this.target;
                value.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            case 1: {
                final ScreenshotFragment fragment = (ScreenshotFragment) this.target;
                if (!fragment.isAdded()) {
                    return Unit.INSTANCE;
                } else {
                    // Runs only when isAdded() is true. Otherwise this is a no-op that returns Unit.
                    fragment.runWithCallbacks(new CallEventListener(0, fragment), new ScreenshotAction(fragment, 0));
                    return Unit.INSTANCE;
                }
            }
            case 3: {
                AwesomeBarViewModel viewModel = (AwesomeBarViewModel) this.target;
                // This is the same as SecondaryActionLambda id 5 except for the first flag, which
                // is false here.
                AwesomeBarViewModel.Options options = viewModel.new Options(false, false, true);
                return options;
            }
            case 10: {
                ContextMenuDialogFragment fragment = (ContextMenuDialogFragment) this.target;
                ArrayList<String> labels = fragment.requireArguments().getStringArrayList("labels");
                // Throws if requireArguments() has no "labels" list, so whoever creates the fragment must supply
                // it.
                Intrinsics.checkNotNull(labels);
                return labels;
            }
            case 11: {
                ServiceRegistry registry = (ServiceRegistry) this.target;
                // A new SettingsComponent on every invoke, built on the registry's context.
                return new SettingsComponent(registry.context);
            }
            case 18: {
                MediaConnectivityManager manager = (MediaConnectivityManager) this.target;
                return new BrowserDownloadLifecycleObserver$networkCallback$2$1(manager);
            }
            case 19: {
                TabsTrayMenu menu = (TabsTrayMenu) this.target;
                List items = (List) menu.menuItems.getValue();
                return new BrowserMenuBuilder(items);
            }
            case 20: {
                BrowserTrayMenu menu = (BrowserTrayMenu) this.target;
                List items = (List) menu.menuItems.getValue();
                return new BrowserMenuBuilder(items);
            }
            case 21: {
                BrowserDatabase database = BrowserDatabase.Companion.get(((HistoryStorage) this.target).context);
                return database.historyDao();
            }
            case 22: {
                ExternalAppBrowserFragment fragment = (ExternalAppBrowserFragment) this.target;
                BrowserActionStore store = fragment.actionStore;
                Intrinsics.checkNotNull(store);
                // Update(true) here pairs with SecondaryActionLambda id 27, which dispatches
                // Update(false) or Clear.
                BrowserAction action = new BrowserAction.Update(true);
                store.dispatch(action);
                return Unit.INSTANCE;
            }
            case 25: {
                ConfirmPromptFragment fragment = (ConfirmPromptFragment) this.target;
                // Required key: checkNotNull throws if KEY_NEGATIVE_BUTTON is missing.
                String negativeButton = fragment.requireArguments().getString("KEY_NEGATIVE_BUTTON");
                Intrinsics.checkNotNull(negativeButton);
                return negativeButton;
            }
            case 27: {
                TitledPromptFragment fragment = (TitledPromptFragment) this.target;
                // Required key: checkNotNull throws if KEY_TITLE is missing.
                String title = fragment.requireArguments().getString("KEY_TITLE");
                Intrinsics.checkNotNull(title);
                return title;
            }
            case 13: {
                ComponentRegistry registry = (ComponentRegistry) this.target;
                // The application context lets the view model avoid keeping an Activity alive.
                Context applicationContext = registry.context.getApplicationContext();
                return new AwesomeBarViewModel(applicationContext, null, 6);
            }
            default: {
                TextInputPromptFragment fragment = (TextInputPromptFragment) this.target;
                // Default branch: any id not listed above ends here. It may return null when no
                // default input is set.
                return fragment.requireArguments().getString("KEY_DEFAULT_INPUT_VALUE");
            }
        }
    }
}
