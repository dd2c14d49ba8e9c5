/*
 * Supplies the pages of a capture pager hosted by a ScreenshotFragment. Position 0 builds a
 * NormalCaptureFragment and every other position builds a LongCaptureFragment, each given its own
 * path under the key capture_path. The count is 2 only when both paths are present and non-blank,
 * and 1 otherwise. So with only a long path, the single page is still the normal-capture one.
 */
package app.actions;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.talvono.browser.oversea.screenshot.LongCaptureFragment;
import com.talvono.browser.oversea.screenshot.NormalCaptureFragment;
import com.talvono.browser.oversea.screenshot.ScreenshotFragment;

import kotlin.text.StringsKt;

public final class ScreenshotPagerAdapter extends FragmentStateAdapter {
    public final String longCapturePath;
    public final String normalCapturePath;
    public final ScreenshotFragment screenshotFragment;

    /**
     * Passing the host fragment makes the pages its children, which is why findFragmentByPosition
     * searches the child fragment manager.
     */
    public ScreenshotPagerAdapter(ScreenshotFragment screenshotFragment, String normalCapturePath, String longCapturePath) {
        super(screenshotFragment);
        this.screenshotFragment = screenshotFragment;
        this.normalCapturePath = normalCapturePath;
        this.longCapturePath = longCapturePath;
    }

    @Override
    public final Fragment createFragment(int i) {
        Fragment fragment;
        if (i == 0) {
            fragment = new NormalCaptureFragment();
            Bundle bundle = new Bundle();
            String str = this.normalCapturePath;
            // A null path leaves the key out, so the page gets an empty bundle.
            if (str != null) {
                bundle.putString("capture_path", str);
            }
            fragment.setArguments(bundle);
        } else {
            fragment = new LongCaptureFragment();
            Bundle bundle2 = new Bundle();
            String str2 = this.longCapturePath;
            if (str2 != null) {
                bundle2.putString("capture_path", str2);
            }
            fragment.setArguments(bundle2);
        }
        return fragment;
    }

    public final Fragment findFragmentByPosition(int i) {
        // FragmentStateAdapter tags each page "f" plus its item id, and the item id is the
        // position by default, so position 1 gives "f1". The lookup returns null if that page was
        // never created.
        return this.screenshotFragment.getChildFragmentManager().findFragmentByTag("f" + (long) i);
    }

    @Override
    public final int getItemCount() {
        String str;
        String str2 = this.normalCapturePath;
        // For example, normal "a.png" with long "  " gives 1 page, because a blank long path
        // counts as missing.
        return (str2 == null || StringsKt.isBlank(str2) || (str = this.longCapturePath) == null || StringsKt.isBlank(str)) ? 1 : 2;
    }
}
