package app.binding;

import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of layout search_view, looked up by BrowserSearchView: the search and clear icons, the
 * edit text, its rounded container and the action text beside it.
 */
public final class SearchViewBinding {
    public final ImageView searchIcon;
    public final ImageView clearIcon;
    public final EditText editText;
    public final LinearLayout container;
    public final TextView actionText;

    public SearchViewBinding(ImageView searchIcon, ImageView clearIcon, EditText editText, LinearLayout container, TextView actionText) {
        this.searchIcon = searchIcon;
        this.clearIcon = clearIcon;
        this.editText = editText;
        this.container = container;
        this.actionText = actionText;
    }
}
