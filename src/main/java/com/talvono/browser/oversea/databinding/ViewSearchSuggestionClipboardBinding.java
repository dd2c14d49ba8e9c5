/*
 * Binds the clipboard suggestion card: a label, the copied text and a close button, inside a
 * LinearLayout root. inflate creates the card and bind resolves the three ids, throwing a single
 * NullPointerException if any is absent.
 */
package com.talvono.browser.oversea.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.R;

/**
 * View binding of layout view_search_suggestion_clipboard: the clipboard card with its label, the
 * copied text and a close button.
 */
public final class ViewSearchSuggestionClipboardBinding implements ViewBinding {
    /**
     * The root is a public field and getRoot returns that same object.
     */
    public final LinearLayout root;
    public final TextView label;
    public final TextView url;
    public final ImageView clearButton;

    private ViewSearchSuggestionClipboardBinding(LinearLayout root, TextView label, TextView url, ImageView clearButton) {
        this.root = root;
        this.label = label;
        this.url = url;
        this.clearButton = clearButton;
    }

    @Override
    public LinearLayout getRoot() {
        return root;
    }

    public static ViewSearchSuggestionClipboardBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the call returns the card's root, which bind casts to LinearLayout.
        View root = inflater.inflate(R.layout.view_search_suggestion_clipboard, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ViewSearchSuggestionClipboardBinding bind(View root) {
        // All three lookups run before any check, so bind never stops early.
        TextView label = root.findViewById(R.id.clipboard_label);
        TextView url = root.findViewById(R.id.clipboard_url);
        ImageView clearButton = root.findViewById(R.id.clipboard_clear_button);
        // One combined check: the message names the layout rather than the id, so it does not tell
        // which of the three views was absent.
        if (label == null || url == null || clearButton == null) {
            throw new NullPointerException("Missing required view in layout view_search_suggestion_clipboard");
        }
        // Reached only when all three views were found; a root that is not a LinearLayout fails
        // here with ClassCastException.
        return new ViewSearchSuggestionClipboardBinding((LinearLayout) root, label, url, clearButton);
    }
}
