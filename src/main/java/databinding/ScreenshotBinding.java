/*
 * Binds the screenshot layout: inflate builds the tree and passes it to bind, which looks up eight
 * child views by id, in field order, and wraps them with the LinearLayout root. A missing id stops
 * binding at once with a NullPointerException naming it, so a binding exists only when every child
 * was found. The pager and the two capture tabs are separate fields, and nothing in this class
 * links a tab to a page.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.talvono.browser.oversea.R;

/**
 * The views of layout screenshot: the top bar (back, the two capture tabs, rotate), the pages, the tip and the save and share buttons.
 */
public final class ScreenshotBinding implements ViewBinding {
    /**
     * Private and reached through getRoot; the child views are public final fields so callers read
     * them directly.
     */
    private final LinearLayout rootView;
    public final ImageView backButton;
    public final TextView normalCaptureTab;
    public final TextView longCaptureTab;
    public final ImageView rotateButton;
    public final ViewPager2 viewPager;
    public final TextView longCaptureTip;
    public final TextView saveButton;
    public final TextView shareButton;

    private ScreenshotBinding(LinearLayout rootView, ImageView backButton, TextView normalCaptureTab, TextView longCaptureTab, ImageView rotateButton, ViewPager2 viewPager, TextView longCaptureTip, TextView saveButton, TextView shareButton) {
        this.rootView = rootView;
        this.backButton = backButton;
        this.normalCaptureTab = normalCaptureTab;
        this.longCaptureTab = longCaptureTab;
        this.rotateButton = rotateButton;
        this.viewPager = viewPager;
        this.longCaptureTip = longCaptureTip;
        this.saveButton = saveButton;
        this.shareButton = shareButton;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static ScreenshotBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflates against parent only for its layout params; the root is attached below only when
        // attachToParent is true, and parent must then be non-null or addView throws.
        View root = inflater.inflate(R.layout.screenshot, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ScreenshotBinding bind(View rootView) {
        // The generic return type is inferred from this local, so a view of another class under
        // this id throws ClassCastException on this assignment instead of the missing-view error.
        ImageView backButton = ViewBindings.findChildViewById(rootView, R.id.backButton);
        if (backButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.backButton));
        }
        TextView normalCaptureTab = ViewBindings.findChildViewById(rootView, R.id.normalCaptureTab);
        if (normalCaptureTab == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.normalCaptureTab));
        }
        TextView longCaptureTab = ViewBindings.findChildViewById(rootView, R.id.longCaptureTab);
        if (longCaptureTab == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.longCaptureTab));
        }
        ImageView rotateButton = ViewBindings.findChildViewById(rootView, R.id.rotateButton);
        if (rotateButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.rotateButton));
        }
        // Binding sets no adapter on the pager, so it shows no pages until one is given.
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, R.id.viewPager);
        if (viewPager == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewPager));
        }
        TextView longCaptureTip = ViewBindings.findChildViewById(rootView, R.id.longCaptureTip);
        if (longCaptureTip == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.longCaptureTip));
        }
        TextView saveButton = ViewBindings.findChildViewById(rootView, R.id.saveButton);
        if (saveButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.saveButton));
        }
        // The last lookup; reaching the line after it means all eight references are non-null.
        TextView shareButton = ViewBindings.findChildViewById(rootView, R.id.shareButton);
        if (shareButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.shareButton));
        }
        // The cast requires a LinearLayout at the layout root and is checked only after every
        // child was found.
        return new ScreenshotBinding((LinearLayout) rootView, backButton, normalCaptureTab, longCaptureTab, rotateButton, viewPager, longCaptureTip, saveButton, shareButton);
    }
}
