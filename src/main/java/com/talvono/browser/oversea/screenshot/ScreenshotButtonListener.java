/*
 * Click handler that, when the screenshot fragment has a pager adapter, finds the child fragment
 * at the view pager's current page and, if that child implements CaptureCallback and is added,
 * starts a capture coroutine in the fragment's view lifecycle scope.
 */
package com.talvono.browser.oversea.screenshot;

import capture.CaptureCallback;

import app.actions.ScreenshotPagerAdapter;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import kotlin.jvm.internal.Intrinsics;

import bindings.ScreenshotFragmentBinding;

public final class ScreenshotButtonListener implements View.OnClickListener {
    public final ScreenshotFragment fragment;

    public ScreenshotButtonListener(ScreenshotFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ScreenshotFragment screenshot = this.fragment;
        ScreenshotPagerAdapter pagerAdapter = screenshot.pagerAdapter;
        Fragment child;
        if (pagerAdapter != null) {
            ScreenshotFragmentBinding binding = screenshot.binding;
            // The binding is required to be non-null here; checkNotNull throws if the view binding
            // is gone while an adapter still exists.
            Intrinsics.checkNotNull(binding);
            child = pagerAdapter.findFragmentByPosition(binding.viewPager.getCurrentItem());
        } else {
            // Without an adapter there is no child, so the instanceof test below fails and the
            // click does nothing.
            child = null;
        }
        // The child must implement CaptureCallback and pass isAdded() before the capture coroutine is
        // started with that child and this fragment.
        if (child instanceof CaptureCallback && child.isAdded()) {
            // The view lifecycle owner's scope is used, so the coroutine is tied to the fragment's
            // view rather than to the fragment object.
            LifecycleOwnerKt.getLifecycleScope(screenshot.getViewLifecycleOwner()).b(new ScreenshotFragment$onViewCreated$5$1(child, screenshot, null));
        }
    }
}
