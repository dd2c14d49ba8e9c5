/*
 * Builds the view set for the single-download layout, either by inflating that layout or by
 * finding the children of a view that is already inflated. inflate always inflates detached,
 * attaches the result to the parent only on request, and then hands it to bind. bind casts the
 * root and fetches each child by id, so every binding, however it was made, goes through the same
 * lookup.
 */
package app.download.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.R;

/**
 * The views of the single download screen (layout fragment_download_task): the file's icon, name
 * and size, the progress shown while it downloads and the button that changes with its state.
 */
public final class FragmentBinding implements ViewBinding {
    public final ConstraintLayout root;
    public final ImageView fileIcon;
    public final TextView fileName;
    public final TextView fileSize;
    public final View progress;
    public final TextView button;

    public FragmentBinding(ConstraintLayout root, ImageView fileIcon, TextView fileName, TextView fileSize, View progress, TextView button) {
        this.root = root;
        this.fileIcon = fileIcon;
        this.fileName = fileName;
        this.fileSize = fileSize;
        this.progress = progress;
        this.button = button;
    }

    @Override
    public ConstraintLayout getRoot() {
        return this.root;
    }

    public static FragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false makes inflate return the inflated view itself, not the parent, and bind
        // needs that view as its root; attaching is done separately below.
        View view = inflater.inflate(R.layout.fragment_download_task, parent, false);
        // With attachToParent true but a null parent, the view is returned unattached instead of
        // failing.
        if (attachToParent && parent != null) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentBinding bind(View view) {
        // requireViewById throws if any id is missing, and the cast throws if the root is not a
        // ConstraintLayout, so a partial binding is never returned.
        return new FragmentBinding((ConstraintLayout) view, view.requireViewById(R.id.file_icon), view.requireViewById(R.id.file_name),
                view.requireViewById(R.id.file_size), view.requireViewById(R.id.progress), view.requireViewById(R.id.button));
    }
}
