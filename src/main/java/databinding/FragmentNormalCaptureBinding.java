/*
 * Binds the normal-capture layout, whose one looked-up child is the crop image view; inflate
 * builds the tree and delegates to bind, which checks that view and wraps it with the FrameLayout
 * root.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.view.crop.CropImageView;

/**
 * The views of layout fragment_normal_capture: the visible capture under a crop frame.
 */
public final class FragmentNormalCaptureBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final CropImageView cropImageView;

    private FragmentNormalCaptureBinding(FrameLayout rootView, CropImageView cropImageView) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentNormalCaptureBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false applies the parent's layout params to the root;
        // attaching is left to the addView below, which then needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_normal_capture, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentNormalCaptureBinding bind(View rootView) {
        // findChildViewById skips the root itself and searches only its descendants, so the id
        // must sit below the root.
        CropImageView cropImageView = ViewBindings.findChildViewById(rootView, R.id.cropImageView);
        if (cropImageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cropImageView));
        }
        return new FragmentNormalCaptureBinding((FrameLayout) rootView, cropImageView);
    }
}
