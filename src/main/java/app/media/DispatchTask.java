/*
 * Runnable that picks an action by taskId and applies it to target, which must be of the type that
 * action expects. Id 2 cancels a ScheduledFuture, interrupting it if it is running. Id 7 resizes a
 * fragment's ViewPager2 to the screen's longer side minus the heights of the shortcut help view,
 * the tab strip and the app bar. Any other id does nothing.
 */
package app.media;

import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import databinding.FragmentEditShortcutsBinding;
import androidx.appcompat.app.ActionBar;
import com.talvono.browser.oversea.HomeActivity;
import app.settings2.ScreenUtils;

import com.talvono.browser.oversea.home.torbetro.TorbeTroFragment;
import com.talvono.browser.oversea.view.shortcut.ShortcutView;
import com.google.android.material.tabs.TabLayout;

import java.util.concurrent.ScheduledFuture;

public final class DispatchTask implements Runnable {

    public final int taskId;

    public final Object target;

    public DispatchTask(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        int defaultValue;
        switch (taskId) {
            case 2: {
                ((ScheduledFuture) target).cancel(true);
                return;
            }
            case 7: {
                TorbeTroFragment torbeTroFragment = (TorbeTroFragment) target;
                // Skips the work when the fragment is detached or has no view, because
                // requireActivity throws when the fragment is not attached.
                if (torbeTroFragment.isAdded() && torbeTroFragment.getView() != null) {
                    final FragmentEditShortcutsBinding binding = torbeTroFragment.getCurrentBinding();
                    if (binding != null) {
                        ViewGroup.LayoutParams params = ((ViewPager2) binding.viewPager).getLayoutParams();
                        Object activity = torbeTroFragment.requireActivity();
                        // requireActivity() must return a HomeActivity; a missing app bar counts as height 0.
                        HomeActivity owner = (HomeActivity) activity;
                        ActionBar appBar = owner.getSupportActionBar();
                        defaultValue = appBar != null ? appBar.getHeight() : 0;
                        // Uses the longer screen side so the result does not depend on
                        // orientation; for example, 1080x2340 gives 2340.
                        int height = ScreenUtils.INSTANCE.getScreenHeight() > ScreenUtils.INSTANCE.getScreenWidth() ? ScreenUtils.INSTANCE.getScreenHeight() : ScreenUtils.INSTANCE.getScreenWidth();
                        // For example, 2340 - 200 (help view) - 120 (tabs) - 150 (bar) = 1870 px.
                        params.height = height - ((ShortcutView) binding.helpText).getHeight() - ((TabLayout) binding.build).getHeight() - defaultValue;
                        ((ViewPager2) binding.viewPager).setLayoutParams(params);
                    }
                }
                return;
            }
        }
    }
}
