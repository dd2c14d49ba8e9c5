/*
 * Binds the bottom-tips layout in one step: inflate both builds the tree and finds its five
 * children, with no separate bind method, so a binding comes only from a fresh inflation. Lookups
 * nest in the order action, title, subtitle, text, close, and the shared id variable holds the
 * last id tried for the failure message.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.R;

/**
 * The views of view_common_bottom_tips: the one-line text (quinaryView), the two-line pair
 * (secondaryView, tertiaryView), the action button (primaryView) and the close icon.
 */
public final class ViewCommonBottomTipsBinding implements ViewBinding {
    /**
     * Typed as a plain View, so the layout's root may be any view class and getRoot needs no cast.
     */
    public final View root;
    public final TextView primaryView;
    public final TextView secondaryView;
    public final TextView tertiaryView;
    public final TextView quinaryView;
    public final ImageView closeIcon;

    private ViewCommonBottomTipsBinding(View root, TextView primaryView, TextView secondaryView,
            TextView tertiaryView, TextView quinaryView, ImageView closeIcon) {
        this.root = root;
        this.primaryView = primaryView;
        this.secondaryView = secondaryView;
        this.tertiaryView = tertiaryView;
        this.quinaryView = quinaryView;
        this.closeIcon = closeIcon;
    }

    public static ViewCommonBottomTipsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.view_common_bottom_tips, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // findViewById also matches the root itself, and these lookups run after the optional
        // attach, so a failure here leaves the root already added to parent.
        int id = R.id.tips_action;
        TextView primaryView = root.findViewById(id);
        if (primaryView != null) {
            id = R.id.tips_title;
            TextView secondaryView = root.findViewById(id);
            if (secondaryView != null) {
                id = R.id.tips_subtitle;
                TextView tertiaryView = root.findViewById(id);
                if (tertiaryView != null) {
                    id = R.id.tips_text;
                    TextView quinaryView = root.findViewById(id);
                    if (quinaryView != null) {
                        id = R.id.tips_close;
                        ImageView closeIcon = root.findViewById(id);
                        if (closeIcon != null) {
                            return new ViewCommonBottomTipsBinding(root, primaryView, secondaryView, tertiaryView, quinaryView, closeIcon);
                        }
                    }
                }
            }
        }
        // Reached when any lookup returned null; id then names, for example, tips_subtitle if the
        // title was found but the subtitle was not.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }

    @Override
    public View getRoot() {
        return root;
    }
}
