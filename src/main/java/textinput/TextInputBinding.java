/*
 * Holds the text_input views so callers reach the container, edit text, clear icon, separator and
 * warning text as typed fields. inflate builds the view tree and passes its root to bind, which
 * resolves each id once. After that the binding only keeps these references and never reassigns
 * them.
 */
package textinput;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.R;

/**
 * View binding of layout text_input: an edit text with a clear icon, a separator line and a
 * warning text below.
 */
public final class TextInputBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final LinearLayout container;
    public final EditText editText;
    public final ImageView clearIcon;
    public final View separate;
    public final TextView warn;

    private TextInputBinding(LinearLayout rootView, LinearLayout container, EditText editText, ImageView clearIcon, View separate, TextView warn) {
        this.rootView = rootView;
        this.container = container;
        this.editText = editText;
        this.clearIcon = clearIcon;
        this.separate = separate;
        this.warn = warn;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static TextInputBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The parent is given with attach set to false, so the root takes the parent's layout
        // params without being added. The returned view is therefore the layout's own root.
        View root = inflater.inflate(R.layout.text_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TextInputBinding bind(View root) {
        LinearLayout container = root.findViewById(R.id.container);
        EditText editText = root.findViewById(R.id.edit_text);
        ImageView clearIcon = root.findViewById(R.id.clear_icon);
        View separate = root.findViewById(R.id.separate);
        TextView warn = root.findViewById(R.id.warn);
        // All five views are required. If any id is absent from the tree, binding stops here
        // instead of leaving a null field to fail later.
        if (container == null || editText == null || clearIcon == null || separate == null || warn == null) {
            throw new NullPointerException("Missing required view in layout text_input");
        }
        return new TextInputBinding((LinearLayout) root, container, editText, clearIcon, separate, warn);
    }
}
