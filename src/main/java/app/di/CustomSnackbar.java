/*
 * Shows a custom bottom bar with a message text and one optional action button.
 * SnackbarBuilder.make finds a parent layout above the given view, inflates the bar's layout and
 * checks its three required children. It then wraps them in a binding, which the constructor
 * styles. showAction fills in and wires the button, and a click runs the action and dismisses the
 * bar through ClickListener.
 */
package app.di;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.common.ViewUtils;
import kotlin.jvm.functions.Function0;
import dimens.DimensionUtils;
import app.settings.provider.ActivityUtils;
import app.settings.provider.SettingsProvider;
import androidx.core.widget.TextViewCompat;

import com.google.android.material.snackbar.BaseTransientBottomBar;

import solnolio.db.SolnoLioTabsDaoImpl;

public final class CustomSnackbar extends BaseTransientBottomBar<CustomSnackbar> {
    public static final SnackbarBuilder FACTORY = new SnackbarBuilder();
    /**
     * Binding whose fields are cast back to the root FrameLayout, the background ConstraintLayout,
     * the action Button and the message TextView.
     */
    public final SolnoLioTabsDaoImpl binding;

    public static final class SnackbarBuilder {

        public static CustomSnackbar make(SnackbarBuilder factory, View view, int duration, int defaults) {
            // Bit 2 of defaults replaces the caller's duration with 0; the accessibility setting
            // below can still override it.
            if ((defaults & 2) != 0) {
                duration = 0;
            }
            factory.getClass();
            // Walk up to a CoordinatorLayout, or else the outermost frame up to the content frame
            ViewGroup parentGroup = null;
            View candidate = view;
            // Search rule: stop at the first CoordinatorLayout; otherwise remember each
            // FrameLayout and keep climbing until the content frame. A view inside a FrameLayout
            // inside the content frame gets the content frame; with no content frame on the way,
            // the outermost FrameLayout wins.
            while (candidate != null) {
                if (candidate instanceof CoordinatorLayout) {
                    parentGroup = (ViewGroup) candidate;
                    break;
                }
                if (candidate instanceof FrameLayout) {
                    parentGroup = (ViewGroup) candidate;
                    if (((FrameLayout) candidate).getId() == android.R.id.content) {
                        break;
                    }
                }
                ViewParent parent = candidate.getParent();
                candidate = parent instanceof View ? (View) parent : null;
            }
            if (parentGroup == null) {
                throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
            }
            // attachToRoot is false, so the layout is not added to parentGroup here; the parent
            // only supplies layout parameters.
            View inflate = LayoutInflater.from(parentGroup.getContext()).inflate(2131492899, parentGroup, false);
            // missingId follows each lookup, so the exception names the first child that was not
            // found.
            int missingId = 2131297303;
            Button button = (Button) ViewUtils.findChildViewById(inflate, 2131297303);
            if (button != null) {
                missingId = 2131297304;
                ConstraintLayout constraintLayout = (ConstraintLayout) ViewUtils.findChildViewById(inflate, 2131297304);
                if (constraintLayout != null) {
                    missingId = 2131297305;
                    TextView textView = (TextView) ViewUtils.findChildViewById(inflate, 2131297305);
                    if (textView != null) {
                        FrameLayout root = (FrameLayout) inflate;
                        SolnoLioTabsDaoImpl views = new SolnoLioTabsDaoImpl(root, button, constraintLayout, textView);
                        Context context = parentGroup.getContext();
                        if (SettingsProvider.settings(context).isAccessibilityEnabled()) {
                            // With accessibility enabled, the bar stays 15000 ms whatever duration
                            // was asked for.
                            duration = 15000;
                        }
                        SnackbarContentCallback contentViewCallback = new SnackbarContentCallback(root);
                        Context context2 = view.getContext();
                        SettingsProvider.settings(context2).getClass();
                        view.getResources().getDimensionPixelSize(2131165279);
                        Context context3 = view.getContext();
                        SettingsProvider.settings(context3).getToolbarPosition();
                        CustomSnackbar snackbar = new CustomSnackbar(parentGroup, views, contentViewCallback, false);
                        snackbar.setDuration(duration);
                        View snackbarView = snackbar.getView();
                        // Only the bar's bottom padding is cleared to 0; the other sides keep
                        // theirs.
                        snackbarView.setPadding(snackbarView.getPaddingLeft(), snackbarView.getPaddingTop(), snackbarView.getPaddingRight(), 0);
                        return snackbar;
                    }
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
        }
    }

    public CustomSnackbar(ViewGroup parent, SolnoLioTabsDaoImpl binding, SnackbarContentCallback content, boolean hasRoundedCorners) {
        super(parent.getContext(), parent, (FrameLayout) binding.database, content);
        this.binding = binding;
        Context context = parent.getContext();
        // The outer view gets color 0, which is fully transparent, so only the inner layout's
        // background shows.
        this.getView().setBackgroundColor(0);
        // make always passes false, so bars built by it get the second background drawable.
        Drawable background = hasRoundedCorners ? DimensionUtils.getDrawable(context, 2131230933) : DimensionUtils.getDrawable(context, 2131230932);
        ((ConstraintLayout) binding.deletionAdapter).setBackground(background);
        Button button = (Button) binding.insertionAdapter;
        ActivityUtils.setCornerRadius(button, 16);
        TextView textView = (TextView) binding.clearStatement;
        // The message text shrinks from 18 down to 12 in steps of 1 to fit its box.
        TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(textView, 12, 18, 1, 2);
    }

    public final void showAction(String text, Function0 action) {
        SolnoLioTabsDaoImpl views = this.binding;
        Button button = (Button) views.insertionAdapter;
        button.setText(text);
        button.setVisibility(0);
        // ClickListener action 0 runs the action first and then dismisses this bar.
        button.setOnClickListener(new ClickListener(action, 0, this));
    }

    /** Dismisses the snackbar for the given reason (one of the DISMISS_EVENT_* values). */
    public void dismiss(int event) {
        dispatchDismiss(event);
    }

    /** Makes the snackbar for the given view with the caller's duration (no default bits). */
    public static CustomSnackbar make(View view, int duration) {
        // Passing 0 as defaults keeps the given duration unless accessibility is on.
        return SnackbarBuilder.make(FACTORY, view, duration, 0);
    }

    /** Shows the snackbar above the given view. */
    public final CustomSnackbar attachTo(View anchor) {
        setAnchorView(anchor);
        // Returns this so calls can be chained.
        return this;
    }
}
