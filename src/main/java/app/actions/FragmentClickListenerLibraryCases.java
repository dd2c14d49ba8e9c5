package app.actions;

import android.view.View;

import com.talvono.browser.oversea.screenshot.ScreenshotFragment;
import androidx.fragment.app.Fragment;
import capture.CaptureCallback;

/**
 * Split from FragmentClickListener: kind 0 (capture on the screenshot pager's first page, an
 * earlier capture design). No caller constructs FragmentClickListener at all; this file stays
 * out of the build.
 */
public final class FragmentClickListenerLibraryCases implements View.OnClickListener {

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
            default:
                throw new IllegalArgumentException("kind");
        }
    }

    public FragmentClickListenerLibraryCases(ScreenshotFragment fragment, int id) {
        this.id = id;
        this.fragment = fragment;
    }
}
