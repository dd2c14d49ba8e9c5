/*
 * Wraps the FrameLayout root of the user agreement layout without looking up any child, so bind
 * only casts the root.
 */
package com.talvono.browser.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.R;

/**
 * The views of layout fragment_user_agreement: a frame that holds the wide or compact agreement
 * view.
 */
public final class FragmentUserAgreementBinding implements ViewBinding {
    private final FrameLayout rootView;

    private FragmentUserAgreementBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentUserAgreementBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated without attaching, so the returned view is the layout root rather than parent.
        View root = inflater.inflate(R.layout.fragment_user_agreement, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentUserAgreementBinding bind(View rootView) {
        // No child lookup happens, so bind cannot fail for missing ids, only with
        // ClassCastException when the root is not a FrameLayout.
        return new FragmentUserAgreementBinding((FrameLayout) rootView);
    }
}
