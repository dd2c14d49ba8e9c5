/*
 * Gives typed access to the views of the keyword-history layout. inflate creates the layout
 * detached, adds it to the parent only when asked, and hands the root to bind. bind looks up the
 * five children by id and rejects the layout if any is absent, so each public field of a built
 * binding is non-null.
 */
package com.talvono.browser.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.R;

/**
 * View binding of layout view_search_suggestion_keyword_history: the keyword list, the icon that
 * enters edit mode and the edit-mode group with its delete and cancel texts.
 */
public final class ViewSearchSuggestionKeywordHistoryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ImageView clearIcon;
    public final LinearLayout group;
    public final TextView delete;
    public final TextView cancel;
    public final RecyclerView recyclerView;

    private ViewSearchSuggestionKeywordHistoryBinding(LinearLayout rootView, ImageView clearIcon, LinearLayout group, TextView delete, TextView cancel, RecyclerView recyclerView) {
        this.rootView = rootView;
        this.clearIcon = clearIcon;
        this.group = group;
        this.delete = delete;
        this.cancel = cancel;
        this.recyclerView = recyclerView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ViewSearchSuggestionKeywordHistoryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing the parent with false lets the parent shape the root's layout params, while the
        // call still returns the layout root rather than the parent.
        View root = inflater.inflate(R.layout.view_search_suggestion_keyword_history, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws a NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewSearchSuggestionKeywordHistoryBinding bind(View root) {
        ImageView clearIcon = root.findViewById(R.id.keyword_history_clear_icon);
        LinearLayout group = root.findViewById(R.id.keyword_history_edit_group);
        TextView delete = root.findViewById(R.id.keyword_history_delete);
        TextView cancel = root.findViewById(R.id.keyword_history_cancel);
        RecyclerView recyclerView = root.findViewById(R.id.keyword_history_list);
        // All five lookups are checked together, so one message covers any missing child.
        if (clearIcon == null || group == null || delete == null || cancel == null || recyclerView == null) {
            throw new NullPointerException("Missing required view in layout view_search_suggestion_keyword_history");
        }
        // The root must be a LinearLayout, or this cast throws ClassCastException.
        return new ViewSearchSuggestionKeywordHistoryBinding((LinearLayout) root, clearIcon, group, delete, cancel, recyclerView);
    }
}
