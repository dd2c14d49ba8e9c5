/*
 * Gives typed access to the views of activity_home: inflate builds the view tree and hands its
 * root to bind, which casts it to the root LinearLayout and looks up the bottom-bar stub and the
 * fragment container by id.
 */
package com.talvono.browser.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.R;

/**
 * The views of layout activity_home: the stub of the navigation toolbar and the navigation host.
 */
public final class ActivityHomeBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ViewStub mobileBottomBar;
    public final FragmentContainerView container;

    private ActivityHomeBinding(LinearLayout rootView, ViewStub mobileBottomBar, FragmentContainerView container) {
        this.rootView = rootView;
        this.mobileBottomBar = mobileBottomBar;
        this.container = container;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityHomeBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating against the parent with attachToParent false lets the parent supply layout
        // parameters while the add is done below; a true flag with a null parent fails at addView.
        View root = inflater.inflate(R.layout.activity_home, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityHomeBinding bind(View rootView) {
        return new ActivityHomeBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.mobileBottomBar),
                rootView.findViewById(R.id.container));
    }
}
