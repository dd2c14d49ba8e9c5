/*
 * Binds the QR scanning layout: inflate builds the tree and passes it to bind, which looks up ten
 * child views and wraps them with the FrameLayout root. Each lookup is checked at once, in field
 * order, so the first absent id ends binding with a NullPointerException naming that id and later
 * views are not searched. The fields are final and set only in the private constructor, so a
 * binding either holds every view or is never built.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.search.qr.views.ScanOverlay;

/**
 * The views of layout fragment_qr: the camera preview with the scan line, and over it close, the hints, the album and the torch buttons.
 */
public final class FragmentQrBinding implements ViewBinding {
    /**
     * Private and reached only through getRoot, while the child views are public final fields that
     * callers read directly.
     */
    private final FrameLayout rootView;
    /**
     * The camera preview surface from the CameraX view library.
     */
    public final PreviewView previewView;
    public final ScanOverlay previewLoading;
    public final FrameLayout contentLayout;
    public final ImageView closeButton;
    public final TextView hint;
    public final TextView permissionHint;
    public final TextView noCameraHint;
    public final LinearLayout albumLayout;
    public final LinearLayout flashButton;
    public final ImageView imageView;

    private FragmentQrBinding(FrameLayout rootView, PreviewView previewView, ScanOverlay previewLoading, FrameLayout contentLayout, ImageView closeButton, TextView hint, TextView permissionHint, TextView noCameraHint, LinearLayout albumLayout, LinearLayout flashButton, ImageView imageView) {
        this.rootView = rootView;
        this.previewView = previewView;
        this.previewLoading = previewLoading;
        this.contentLayout = contentLayout;
        this.closeButton = closeButton;
        this.hint = hint;
        this.permissionHint = permissionHint;
        this.noCameraHint = noCameraHint;
        this.albumLayout = albumLayout;
        this.flashButton = flashButton;
        this.imageView = imageView;
    }

    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    public static FragmentQrBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching so the root gets layout params from the
        // parent's type; the addView below attaches only when requested, and parent must then be
        // non-null.
        View root = inflater.inflate(R.layout.fragment_qr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentQrBinding bind(View rootView) {
        // The generic return type is taken from this local, so a view of another class under this
        // id throws ClassCastException on this assignment instead of the missing-view error below.
        PreviewView previewView = ViewBindings.findChildViewById(rootView, R.id.previewView);
        if (previewView == null) {
            // getResourceName gives the id's full package:type/name form, so the message
            // identifies which layout entry is absent.
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.previewView));
        }
        ScanOverlay previewLoading = ViewBindings.findChildViewById(rootView, R.id.previewLoading);
        if (previewLoading == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.previewLoading));
        }
        FrameLayout contentLayout = ViewBindings.findChildViewById(rootView, R.id.contentLayout);
        if (contentLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.contentLayout));
        }
        ImageView closeButton = ViewBindings.findChildViewById(rootView, R.id.closeButton);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.closeButton));
        }
        TextView hint = ViewBindings.findChildViewById(rootView, R.id.hint);
        if (hint == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.hint));
        }
        TextView permissionHint = ViewBindings.findChildViewById(rootView, R.id.permissionHint);
        if (permissionHint == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.permissionHint));
        }
        TextView noCameraHint = ViewBindings.findChildViewById(rootView, R.id.noCameraHint);
        if (noCameraHint == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.noCameraHint));
        }
        LinearLayout albumLayout = ViewBindings.findChildViewById(rootView, R.id.albumLayout);
        if (albumLayout == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.albumLayout));
        }
        LinearLayout flashButton = ViewBindings.findChildViewById(rootView, R.id.flashButton);
        if (flashButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.flashButton));
        }
        // The last lookup; only once it passes are all ten references known to be non-null.
        ImageView imageView = ViewBindings.findChildViewById(rootView, R.id.imageView);
        if (imageView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imageView));
        }
        // The cast requires a FrameLayout at the layout root and is checked only here, after every
        // child was found.
        return new FragmentQrBinding((FrameLayout) rootView, previewView, previewLoading, contentLayout, closeButton, hint, permissionHint, noCameraHint, albumLayout, flashButton, imageView);
    }
}
