package tips;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.R;

/**
 * The views of the "open in app" tip (layout open_app_tips): the app's icon and name (or the
 * default text) on the tappable {@code primaryView}, and the close icon.
 */
public final class OpenAppTipsBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final LinearLayout primaryView;
    public final ImageView imageView;
    public final TextView textView;
    public final ImageView closeIcon;

    private OpenAppTipsBinding(LinearLayout rootView, LinearLayout primaryView, ImageView imageView, TextView textView, ImageView closeIcon) {
        this.rootView = rootView;
        this.primaryView = primaryView;
        this.imageView = imageView;
        this.textView = textView;
        this.closeIcon = closeIcon;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static OpenAppTipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.open_app_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Reads the views by id; a missing one fails with the name of its id. */
    public static OpenAppTipsBinding bind(View root) {
        return new OpenAppTipsBinding((LinearLayout) root,
                require(root, R.id.primaryView),
                require(root, R.id.imageView),
                require(root, R.id.textView),
                require(root, R.id.closeIcon));
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T require(View root, int id) {
        View view = root.findViewById(id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return (T) view;
    }
}
