/*
 * Packs four unrelated zero-argument callbacks into one Function0. The constructor stores a kind
 * and two untyped objects, and invoke casts those objects to the types that kind needs. Kind 0
 * forwards to PlainWebActivity.initializeActivity with a Bundle. Kind 1 switches a download task
 * screen from its progress view to a clickable button. Kind 2 hides the controls of a download
 * list item, except possibly its progress view. Any other kind logs a pause click and pauses a
 * download. Each kind must be paired with objects of matching types, or invoke throws
 * ClassCastException.
 */
package app.settings;

import android.os.Bundle;
import android.view.View;

import com.talvono.browser.oversea.data.bean.DownloadEntity;
import com.talvono.browser.oversea.downloads.BrowserDownloadTaskFragment;
import com.talvono.browser.oversea.downloads.DownloadStartOrResumeListener;
import com.talvono.browser.oversea.library.browserdownloads.BrowserDownloadFragment;
import com.talvono.browser.oversea.library.browserdownloads.DownloadsAdapter;
import com.talvono.browser.oversea.settings.PlainWebActivity;
import com.talvono.browser.oversea.utils.analytics.AppAnalytics;

import app.download.binding.DownloadItemBinding;
import app.download.binding.FragmentBinding;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DownloadActionHandler implements Function0 {
    public final int kind;
    public final Object fromPlainWebActivity;
    public final Object setDownloadEntity;

    /**
     * The target comes first, the kind second and the argument third, so callers must keep this
     * order.
     */
    public DownloadActionHandler(Object obj, int i, Object obj2) {
        this.kind = i;
        this.fromPlainWebActivity = obj;
        this.setDownloadEntity = obj2;
    }

    @Override
    public final Object invoke() {
        // The kind selects which target and argument types this handler works on.
        switch (this.kind) {
            case 0:
                return PlainWebActivity.initializeActivity((PlainWebActivity) this.fromPlainWebActivity, (Bundle) this.setDownloadEntity);
            case 1: {
                BrowserDownloadTaskFragment fragment = (BrowserDownloadTaskFragment) this.fromPlainWebActivity;
                View progress = fragment.binding.progress;
                // A value of 8 is View.GONE and 0 is View.VISIBLE, so the progress view disappears
                // and the button takes its place.
                progress.setVisibility(8);
                View button = fragment.binding.button;
                button.setVisibility(0);
                fragment.binding.button.setText(2131951799);
                FragmentBinding binding = fragment.binding;
                int color = androidx.core.content.ContextCompat.getColor(fragment.binding.root.getContext(), 2131099947);
                binding.button.setTextColor(color);
                fragment.binding.button.setBackgroundResource(2131230886);
                // Clicks go to a listener built from this fragment and the cast DownloadEntity, so
                // the button acts on that one download.
                fragment.binding.button.setOnClickListener(new DownloadStartOrResumeListener(fragment, (DownloadEntity) this.setDownloadEntity, 0));
                return Unit.INSTANCE;
            }
            case 2: {
                DownloadItemBinding downloadItemBinding = (DownloadItemBinding) this.fromPlainWebActivity;
                DownloadsAdapter downloadsAdapter = (DownloadsAdapter) this.setDownloadEntity;
                View view = downloadItemBinding.more;
                view.setVisibility(8);
                View view2 = downloadItemBinding.progress;
                // Progress stays visible only when the adapter reports isProgressVisible(); the
                // more and button views are always hidden.
                view2.setVisibility(downloadsAdapter.isProgressVisible() ? 0 : 8);
                View view3 = downloadItemBinding.button;
                view3.setVisibility(8);
                return Unit.INSTANCE;
            }
            // This branch also catches negative kinds and any kind above 2. The click is logged
            // before the view model is asked to pause the download with the entity's id.
            default:
                AppAnalytics.DownloadFragmentAction downloadFragmentAction = AppAnalytics.DownloadFragmentAction.CLICK_PAUSE;
                AppAnalytics.logDownloadFragmentAction(downloadFragmentAction);
                ((BrowserDownloadFragment) this.fromPlainWebActivity).getViewModel().pauseDownload(((DownloadEntity) this.setDownloadEntity).getId());
                return Unit.INSTANCE;
        }
    }
}
