/*
 * Binds layout input_enhance. inflate creates the layout and passes its root to bind. bind looks
 * up the seven child views by id, throws if any is absent, and wraps them with the root. Callers
 * change the bar directly through these view fields.
 */
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.view.InputEnhanceSliderView;

/**
 * View binding of layout input_enhance: the quick-insert texts, the close/mode button and the
 * cursor slider of the input-enhance bar.
 */
public final class InputEnhanceBinding implements ViewBinding {
    /**
     * Private, reached only through getRoot.
     */
    private final FrameLayout rootView;
    public final View container;
    public final ImageView imageView;
    public final LinearLayout group;
    public final TextView primaryText;
    public final TextView secondaryText;
    public final TextView tertiaryText;
    public final InputEnhanceSliderView slider;

    private InputEnhanceBinding(FrameLayout rootView, View container, ImageView imageView, LinearLayout group, TextView primaryText, TextView secondaryText, TextView tertiaryText, InputEnhanceSliderView slider) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.group = group;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.tertiaryText = tertiaryText;
        this.slider = slider;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static InputEnhanceBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToRoot false makes the call return the layout's own root rather
        // than parent; attaching is done by hand below.
        View root = inflater.inflate(R.layout.input_enhance, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws
        // NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static InputEnhanceBinding bind(View root) {
        View container = root.findViewById(R.id.input_enhance_container);
        ImageView imageView = root.findViewById(R.id.input_enhance_image);
        LinearLayout group = root.findViewById(R.id.input_enhance_group);
        TextView primaryText = root.findViewById(R.id.input_enhance_primary);
        TextView secondaryText = root.findViewById(R.id.input_enhance_secondary);
        TextView tertiaryText = root.findViewById(R.id.input_enhance_tertiary);
        InputEnhanceSliderView slider = root.findViewById(R.id.input_enhance_slider);
        // All seven views are required; the message names only the layout, not which id was
        // absent.
        if (container == null || imageView == null || group == null || primaryText == null || secondaryText == null || tertiaryText == null || slider == null) {
            throw new NullPointerException("Missing required view in layout input_enhance");
        }
        // The root itself must be a FrameLayout, otherwise the cast throws ClassCastException.
        return new InputEnhanceBinding((FrameLayout) root, container, imageView, group, primaryText, secondaryText, tertiaryText, slider);
    }
}
