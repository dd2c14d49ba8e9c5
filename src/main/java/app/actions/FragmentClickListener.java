package app.actions;

import android.view.View;

import androidx.fragment.app.Fragment;

import capture.CaptureCallback;
import databinding.ScreenshotBinding;
import kotlin.jvm.internal.Intrinsics;

import com.talvono.browser.oversea.screenshot.ScreenshotFragment;

public final class FragmentClickListener implements View.OnClickListener {

    public final int id;

    public final ScreenshotFragment fragment;

    @Override
    public final void onClick(View view) {
        switch(this.id) {
            case 0: {
                // Nothing happens when there is no adapter, when page 0 is not a CaptureCallback,
                // or when isAdded() is false.
                ScreenshotPagerAdapter adapter = this.fragment.pagerAdapter;
                Fragment page = adapter != null ? adapter.findFragmentByPosition(0) : null;
                if (page instanceof CaptureCallback && page.isAdded()) {
                    ((CaptureCallback) page).capture();
                }

                return;
            }
            default: {
                // Jump back to the first page without animation.
                ScreenshotBinding binding = this.fragment.binding;
                // Throws when binding is null.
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
