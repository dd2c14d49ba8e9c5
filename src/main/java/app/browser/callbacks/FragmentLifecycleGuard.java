/*
 * Pairs a Fragment with an AtomicBoolean that starts false, which compareAndSet can flip exactly
 * once across threads.
 */
package app.browser.callbacks;

import androidx.fragment.app.Fragment;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FragmentLifecycleGuard {
    public final Fragment fragment;
    public final AtomicBoolean handled = new AtomicBoolean(false);

    public FragmentLifecycleGuard(Fragment fragment) {
        this.fragment = fragment;
    }


}
