/*
 * Fragment lifecycle callback that holds a pager host, a fragment and its FrameLayout container.
 * It overrides no callback, so every event takes the FragmentLifecycleCallbacks default.
 */
package app.ui.callbacks;

import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

public final class FragmentContainerTask extends FragmentManager.FragmentLifecycleCallbacks {

    public final PagerHost host;

    public final Fragment fragment;

    public final FrameLayout container;

    public FragmentContainerTask(PagerHost pagerHost, Fragment fragment, FrameLayout frameLayout) {
        super();
        this.host = pagerHost;
        this.fragment = fragment;
        this.container = frameLayout;
    }
}
