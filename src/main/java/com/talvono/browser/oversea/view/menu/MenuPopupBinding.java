/*
 * Holds the menu_popup layout's root and four child views, looked up once by id so that callers
 * reach them as fields. inflate builds the layout without a parent and passes it to bind. bind
 * casts the root to LinearLayout and fetches each child through require, so any missing child
 * fails construction at once. The constructor is private, so instances come only from these two
 * factories.
 */
package com.talvono.browser.oversea.view.menu;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.view.GuideViewPagerIndicator;

/**
 * The views of the overflow menu (layout menu_popup): the pager of item pages, its indicator, and
 * the settings and share buttons.
 */
public final class MenuPopupBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ViewPager pager;
    public final GuideViewPagerIndicator indicator;
    public final TextView settingsButton;
    public final TextView shareButton;

    private MenuPopupBinding(LinearLayout rootView, ViewPager pager, GuideViewPagerIndicator indicator, TextView settingsButton, TextView shareButton) {
        this.rootView = rootView;
        this.pager = pager;
        this.indicator = indicator;
        this.settingsButton = settingsButton;
        this.shareButton = shareButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflating with a null parent gives the root no layout params from a container; the caller
     * adds it, here as a dialog's content view.
     */
    public static MenuPopupBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.menu_popup, null, false));
    }

    /** Reads the views by id; a missing one fails with the name of its id. */
    public static MenuPopupBinding bind(View root) {
        return new MenuPopupBinding((LinearLayout) root,
                require(root, R.id.pager),
                require(root, R.id.indicator),
                require(root, R.id.settingsButton),
                require(root, R.id.shareButton));
    }

    /**
     * The cast is unchecked, so an id whose view has a different type fails with
     * ClassCastException where the result is assigned to the field's type.
     */
    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            // The message names the id in the package:type/name form that getResourceName returns.
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
