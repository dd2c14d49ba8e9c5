/*
 * Binds layout __long_capture_fragment. inflate creates the layout and passes its root to bind.
 * bind finds the single SubsamplingScaleImageView and, if it is absent, throws with its id's
 * resource name.
 */
package bridge;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.talvono.browser.oversea.R;

/**
 * The views of layout __long_capture_fragment: the long capture in a zoomable, tiled image view.
 */
public final class CaptureResultBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final SubsamplingScaleImageView imageView;

    private CaptureResultBinding(FrameLayout rootView, SubsamplingScaleImageView imageView) {
        this.rootView = rootView;
        this.imageView = imageView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static CaptureResultBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the returned view the layout root; attaching happens below, and
        // then parent must be non-null.
        View root = inflater.inflate(R.layout.__long_capture_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static CaptureResultBinding bind(View rootView) {
        SubsamplingScaleImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
        if (imageView == null) {
            // The message carries the full resource name of R.id.imageView.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imageView));
        }
        // The root must be a FrameLayout, or the cast throws ClassCastException.
        return new CaptureResultBinding((FrameLayout) rootView, imageView);
    }
}
