/*
 * Bundles five deferred UI steps behind one no-argument callback, chosen by type. They are: cancel
 * an SSL error and reset toolbar readiness; run an ActionRunner only while its fragment is
 * attached; hand a picked media resource to a callback; close the tab that a custom-tab window
 * request belongs to; and switch download views between progress and button. owner and argument
 * are cast in each branch, and the int passed in decides which pair is expected.
 */
package app.browser.fragments;

import android.view.View;
import android.webkit.SslErrorHandler;
import android.widget.TextView;

import app.toolbar.ToolbarAction;
import app.browser.launch.BrowserItemHandler;
import app.download.binding.BrowserDownloadBinding;
import app.download.binding.FragmentBinding;
import app.settings.sitepermissions.SwitchingClickListener;

import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.customtabs.CustomTabWindowFeature;
import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.downloads.BrowserDownloadTaskFragment;
import com.talvono.browser.oversea.downloads.BrowserStartDownloadDialogFragment;
import com.talvono.browser.oversea.downloads.DownloadStatusUpdateListener;
import com.talvono.browser.oversea.view.TextProgressBar;

import github.leavesczy.matisse.MediaResource;

import java.util.Iterator;
import java.util.List;

import androidx.core.content.ContextCompat;

import mozilla.components.browser.state.state.BrowserState;
import mozilla.components.browser.state.state.TabSessionState;
import mozilla.components.concept.engine.window.WindowRequest;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class DeferredAction implements Function0 {
    public final int type;
    public final Object argument;
    public final Object owner;

    /**
     * Fixes type 1: argument holds the fragment whose attachment gates the runner, and owner holds
     * the runner itself.
     */
    public DeferredAction(BaseBrowserFragment activity, ActionRunner runnable) {
        this.type = 1;
        this.argument = activity;
        this.owner = runnable;
    }

    /**
     * Unlike the ActionRunner constructors, owner comes first and argument last; the pairing for
     * each type is the one cast in invoke.
     */
    public DeferredAction(Object owner, int type, Object argument) {
        this.type = type;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        // Types 0 to 4 have their own branches; every other value falls through to the
        // start-download dialog branch.
        switch (this.type) {
            case 0: {
                List<String> list = BaseBrowserFragment.stringList;
                ((SslErrorHandler) this.owner).cancel();
                BaseBrowserFragment browserFragment = (BaseBrowserFragment) this.argument;
                if (browserFragment.isAdded()) {
                    BrowserItemHandler browserItemHandler = browserFragment.toolbarStateController;
                    // Throws if the fragment is attached but has no toolbar controller.
                    Intrinsics.checkNotNull(browserItemHandler);
                    browserItemHandler.onItemSelected(new ToolbarAction.ReadyStateEvent(false));
                }
                return Unit.INSTANCE;
            }
            case 1:
                // The wrapped runner is skipped while isAdded() is false. For runner types other than 0,
                // this is the only such check.
                if (((BaseBrowserFragment) this.argument).isAdded()) {
                    ((ActionRunner) this.owner).invoke();
                }
                return Unit.INSTANCE;
            case 2:
                ((Function1) this.owner).invoke((MediaResource) this.argument);
                return Unit.INSTANCE;
            case 3: {
                CustomTabWindowFeature feature = (CustomTabWindowFeature) this.owner;
                WindowRequest windowRequest = (WindowRequest) this.argument;
                // Finds the first tab whose engine session matches windowRequest.prepare(). If there is no match,
                // the use case is not called.
                Iterator iterator = ((Iterable) ((BrowserState) feature.store.getState()).getTabs()).iterator();
                Object candidate;
                do {
                    if (!iterator.hasNext()) {
                        candidate = null;
                        break;
                    }
                    candidate = iterator.next();
                } while (((TabSessionState) candidate).getEngineState().getEngineSession() != windowRequest.prepare());
                TabSessionState sessionTab = (TabSessionState) candidate;
                if (sessionTab != null) {
                    // Removal goes through the tabs use case by tab id, not by the session itself.
                    feature.tabsUseCases.getRemoveTab().invoke(sessionTab.getId());
                }
                return Unit.INSTANCE;
            }
            case 4: {
                BrowserDownloadTaskFragment taskFragment = (BrowserDownloadTaskFragment) this.owner;
                // binding is re-read and null-checked before each use; any of these checks throws
                // if the fragment's binding is null.
                FragmentBinding fragmentBinding = taskFragment.binding;
                Intrinsics.checkNotNull(fragmentBinding);
                View progress = fragmentBinding.progress;
                Intrinsics.checkNotNullExpressionValue(progress, "progress");
                // The progress view is hidden and the button shown in its place before the button
                // is styled.
                progress.setVisibility(8);
                FragmentBinding fragmentBinding2 = taskFragment.binding;
                Intrinsics.checkNotNull(fragmentBinding2);
                View button = fragmentBinding2.button;
                Intrinsics.checkNotNullExpressionValue(button, "button");
                button.setVisibility(0);
                DownloadEntity entity = (DownloadEntity) this.argument;
                // APK downloads and other files get different button labels; background, text
                // colour and click listener are the same for both.
                if (entity.isApk()) {
                    FragmentBinding fragmentBinding3 = taskFragment.binding;
                    Intrinsics.checkNotNull(fragmentBinding3);
                    fragmentBinding3.button.setText(2131951823);
                } else {
                    FragmentBinding fragmentBinding4 = taskFragment.binding;
                    Intrinsics.checkNotNull(fragmentBinding4);
                    fragmentBinding4.button.setText(2131952321);
                }
                FragmentBinding fragmentBinding5 = taskFragment.binding;
                Intrinsics.checkNotNull(fragmentBinding5);
                fragmentBinding5.button.setBackgroundResource(2131230887);
                FragmentBinding fragmentBinding6 = taskFragment.binding;
                Intrinsics.checkNotNull(fragmentBinding6);
                FragmentBinding fragmentBinding7 = taskFragment.binding;
                Intrinsics.checkNotNull(fragmentBinding7);
                int textColor = ContextCompat.getColor(fragmentBinding7.root.getContext(), 2131100809);
                fragmentBinding6.button.setTextColor(textColor);
                FragmentBinding fragmentBinding8 = taskFragment.binding;
                Intrinsics.checkNotNull(fragmentBinding8);
                // The listener is built with this fragment and the same entity, so clicks on the
                // button act on the download shown here.
                DownloadStatusUpdateListener statusListener = new DownloadStatusUpdateListener(taskFragment, entity, 0);
                fragmentBinding8.button.setOnClickListener(statusListener);
                return Unit.INSTANCE;
            }
            default: {
                BrowserStartDownloadDialogFragment dialogFragment = (BrowserStartDownloadDialogFragment) this.owner;
                BrowserDownloadBinding browserDownloadBinding = dialogFragment.binding;
                Intrinsics.checkNotNull(browserDownloadBinding);
                // This is the reverse of type 4: the progress view is shown and made clickable,
                // and the download button is hidden.
                View progress2 = (TextProgressBar) browserDownloadBinding.fileSizeProgressView;
                Intrinsics.checkNotNullExpressionValue(progress2, "progress");
                progress2.setVisibility(0);
                BrowserDownloadBinding browserDownloadBinding2 = dialogFragment.binding;
                Intrinsics.checkNotNull(browserDownloadBinding2);
                DownloadEntity downloadEntity = (DownloadEntity) this.argument;
                SwitchingClickListener clickListener = new SwitchingClickListener(dialogFragment, 3, downloadEntity);
                ((TextProgressBar) browserDownloadBinding2.fileSizeProgressView).setOnClickListener(clickListener);
                BrowserDownloadBinding browserDownloadBinding3 = dialogFragment.binding;
                Intrinsics.checkNotNull(browserDownloadBinding3);
                View button2 = (TextView) browserDownloadBinding3.downloadButton;
                Intrinsics.checkNotNullExpressionValue(button2, "button");
                button2.setVisibility(8);
                // updateProgress runs last, after the views are switched, so the first progress
                // value lands on a visible view.
                dialogFragment.updateProgress(downloadEntity);
                return Unit.INSTANCE;
            }
        }
    }
}
