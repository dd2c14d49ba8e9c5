/*
 * Click listener that jumps a screenshot fragment's view pager back to its first page; every id
 * falls to the single default branch, so the id does not change behavior.
 */
package app.actions;

import android.view.View;


import databinding.ScreenshotBinding;
import kotlin.jvm.internal.Intrinsics;

import com.talvono.browser.oversea.screenshot.ScreenshotFragment;

public final class FragmentClickListener implements View.OnClickListener {

    public final int id;

    public final ScreenshotFragment fragment;

    @Override
    public final void onClick(View view) {
        switch(this.id) {
            default: {
                // Jump back to the first page without animation.
                ScreenshotBinding binding = this.fragment.binding;
                // Throws NullPointerException if the fragment's binding is null when the click
                // arrives.
                Intrinsics.checkNotNull(binding);
                binding.viewPager.setCurrentItem(0, false);
                return;
            }
        }
    }

    public FragmentClickListener(ScreenshotFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }
}
