/*
 * A bottom-sheet confirmation dialog. The constructor inflates the layout, requires each expected
 * child view, wires the button, checkbox and dismiss listeners, and installs default actions.
 * Callers set texts, actions and countdownSeconds in a callback given to showIfAvailable, which
 * runs it just before show(); ShowHelper and the static show methods build such callbacks. With a
 * positive countdownSeconds, a lazily built DialogCountdownTimer starts on show and is cancelled
 * on dismiss, and the view setButtonText writes stays disabled until the timer finishes.
 */
package app.dialog;

import app.actions.FragmentClickListener2;
import app.actions.ViewClickListener;
import app.browser.CheckedAction;
import app.callback.DeferredAction;
import androidx.viewbinding.ViewBindings;
import app.datasource.BookmarksDao;
import app.defaults.DefaultAction;
import app.download.binding.ItemLayoutBinding;
import app.popup.PostedTask;
import app.ui.sheet.MarginBottomSheetDialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialog extends MarginBottomSheetDialog {
    public static final int initialCount;
    /**
     * Holds the found views, and every setter writes through it; the constructor assigns it before
     * setCheckedState and the listeners, which read it.
     */
    public final ItemLayoutBinding binding;
    /**
     * Seconds of countdown; 0 or less means the timer is never built, started or cancelled.
     * showIfAvailable reads it right after the configuring callback, so set it there or earlier.
     */
    public int countdownSeconds;
    /**
     * Built on the first getValue via DeferredAction; the calls here make that call only when
     * countdownSeconds is positive.
     */
    public final Lazy countdownTimer;
    /**
     * The actions and checkbox listener start as the defaults assigned at the end of the
     * constructor; the Show*Action callbacks overwrite them before show().
     */
    public Function0<Unit> negativeAction;
    public Function0<Unit> positiveAction;
    public Function1<? super Boolean, Unit> checkedListener;
    /**
     * Text put back on the countdown view when the timer finishes; setButtonText records it, and 0
     * keeps the last tick's text.
     */
    public int finishedTextRes;
    /**
     * Format resource shown on each tick with the remaining seconds as its one argument; 0 means
     * ticks change no text.
     */
    public int tickTextRes;

    public ConfirmDialog(Context context) {
        super(context, 2132017464);
        Intrinsics.checkNotNullParameter(context, "context");
        // Inflated without a parent and not attached, so the root can be handed to setContentView
        // below.
        View view = getLayoutInflater().inflate(2131492936, null, false);
        // Tracks the view id that is checked, so a missing view can be reported by name.
        int missingId = 2131296529;
        AppCompatCheckBox checkBox = (AppCompatCheckBox) ViewBindings.findChildViewById(view, 2131296529);
        if (checkBox != null) {
            missingId = 2131296530;
            if ((TextView) ViewBindings.findChildViewById(view, 2131296530) != null) {
                missingId = 2131296532;
                LinearLayout checkBoxLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131296532);
                if (checkBoxLayout != null) {
                    missingId = 2131296548;
                    if ((ImageView) ViewBindings.findChildViewById(view, 2131296548) != null) {
                        missingId = 2131296571;
                        TextView contentText = (TextView) ViewBindings.findChildViewById(view, 2131296571);
                        if (contentText != null) {
                            missingId = 2131296648;
                            if (ViewBindings.findChildViewById(view, 2131296648) != null) {
                                missingId = 2131297010;
                                TextView negativeButton = (TextView) ViewBindings.findChildViewById(view, 2131297010);
                                if (negativeButton != null) {
                                    missingId = 2131297080;
                                    TextView positiveButton = (TextView) ViewBindings.findChildViewById(view, 2131297080);
                                    if (positiveButton != null) {
                                        missingId = 2131297400;
                                        TextView titleText = (TextView) ViewBindings.findChildViewById(view, 2131297400);
                                        if (titleText != null) {
                                            ConstraintLayout root = (ConstraintLayout) view;
                                            // The views under the second, fourth and sixth ids
                                            // only have to exist; the binding keeps the other six
                                            // plus the root.
                                            this.binding = new ItemLayoutBinding(root, checkBox, checkBoxLayout, contentText,
                                                    negativeButton, positiveButton, titleText);
                                            Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                                            setContentView(root);
                                            // Back presses and outside touches no longer dismiss
                                            // the dialog, so it closes only through an explicit
                                            // dismiss call.
                                            setCancelable(false);
                                            // Brings the accessibility descriptions in line with
                                            // the checkbox's initial state, since the relay set
                                            // below fires only on later changes.
                                            setCheckedState(checkBox.isChecked());
                                            negativeButton.setOnClickListener(new FragmentClickListener2(10, this));
                                            positiveButton.setOnClickListener(new ViewClickListener(10, this));
                                            // Mode 0 makes the relay call setCheckedState on each
                                            // toggle.
                                            checkBox.setOnCheckedChangeListener(new CheckedChangeRelay(this, 0));
                                            // Stops a running countdown when the dialog goes away,
                                            // so its ticks stop writing to the dialog's views.
                                            setOnDismissListener(new CancelOnDismissListener(this));
                                            this.positiveAction = new DefaultAction(6);
                                            this.negativeAction = new BookmarksDao(6);
                                            this.checkedListener = new CheckedAction(5);
                                            this.countdownTimer = LazyKt.lazy(new DeferredAction(this, 4, context));
                                            return;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; missingId then names that first missing view,
        // e.g. a missing checkbox reports the first id.
        String resourceName = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final void setMessage(CharSequence value) {
        Intrinsics.checkNotNullParameter(value, "value");
        this.binding.titleView.setText(value);
    }

    public final void setMessageRes(int textRes) {
        this.binding.titleView.setText(textRes);
    }

    public final void setSubtitle(int textRes) {
        this.binding.subtitleView.setText(textRes);
    }

    /**
     * Recolors the view setButtonText writes, resolving the color resource against the dialog's
     * context.
     */
    public final void applyAccentColor() {
        ((TextView) this.binding.dividerView).setTextColor(androidx.core.content.ContextCompat.getColor(getContext(), 2131099697));
    }

    public final void setButtonText(int textRes) {
        ((TextView) this.binding.dividerView).setText(textRes);
        // Recorded so DialogCountdownTimer.onFinish can restore this text after the ticks have
        // overwritten it.
        this.finishedTextRes = textRes;
    }

    public final void setTitleRes(int textRes) {
        ((TextView) this.binding.imageView).setText(textRes);
    }

    public final void showIfAvailable(Function1<? super ConfirmDialog, Unit> onShow) {
        Context realContext = getContext();
        Intrinsics.checkNotNullExpressionValue(realContext, "getContext(...)");
        // A finishing Activity context skips both configuring and showing.
        if (realContext instanceof Activity && ((Activity) realContext).isFinishing()) return;
        // One ContextWrapper level is unwrapped, so a wrapper around a finishing activity is
        // caught too; deeper nesting is not unwrapped.
        if (realContext instanceof ContextWrapper && ((ContextWrapper) realContext).getBaseContext()
                instanceof Activity activity && activity.isFinishing()) return;
        // Configuration runs before show(), so texts, actions and countdownSeconds are in place
        // when the dialog appears and when the countdown check below reads them.
        onShow.invoke(this);
        show();
        ItemLayoutBinding binding = this.binding;
        // View.post queues PostedTask on the UI thread, so it runs after this method returns.
        binding.titleView.post(new PostedTask(10, this));
        // The countdown view stays disabled at 40% opacity until the timer's onFinish re-enables
        // it and restores full opacity.
        if (countdownSeconds > 0) {
            ((DialogCountdownTimer) countdownTimer.getValue()).start();
            ((TextView) binding.dividerView).setEnabled(false);
            ((TextView) binding.dividerView).setAlpha(0.4f);
        }
    }

    /**
     * Picks one of two string resources by ok (true picks 2131951769) and sets it as the state
     * description of both views, so accessibility services report the checkbox state.
     */
    public final void setCheckedState(boolean ok) {
        int res = ok ? 2131951769 : 2131951768;
        ItemLayoutBinding binding = this.binding;
        ((LinearLayout) binding.iconView).setStateDescription(this.getContext().getString(res));
        ((AppCompatCheckBox) binding.rootView).setStateDescription(this.getContext().getString(res));
    }

    /**
     * Static entry points: each builds a new dialog and passes a configuring callback to
     * showIfAvailable, so nothing shows while the context's activity is finishing.
     */
    public static final class ShowHelper {

        /**
         * Shows a dialog with a message resource and a single action.
         */
        public static void showSimple(Context context, int messageRes, Function0<Unit> negativeAction) {
            new ConfirmDialog(context).showIfAvailable(new ShowSimpleAction(messageRes, negativeAction));
        }

        /**
         * Shows a dialog with a message resource, a positive action and a listener for the checkbox.
         */
        public static void showWithOptions(Context context, int messageRes, Function0<Unit> positiveAction, Function1<? super Boolean, Unit> checkedListener) {
            new ConfirmDialog(context).showIfAvailable(new ShowOptionAction(messageRes, positiveAction, checkedListener));
        }

        /**
         * Shows a confirmation dialog with the given message and both actions.
         */
        public static void showConfirm(Context context, String message, Function0<Unit> positiveAction, Function0<Unit> negativeAction) {
            // Fails on a null message before any dialog is built.
            Intrinsics.checkNotNullParameter(message, "content");
            new ConfirmDialog(context).showIfAvailable(new ShowConfirmAction(message, positiveAction, negativeAction));
        }
    }

    static {
        initialCount = 0;
    }

    /**
     * Shows the message resource messageRes; negativeAction runs on cancel, positiveAction on confirm. The dialog's
     * own fields are named the other way round (its "negativeAction" is the OK button's, see ViewClickListener kind
     * 10), so showConfirm takes the cancel action first.
     */
    public static void show(Context context, int messageRes, Function0<Unit> negativeAction, Function0<Unit> positiveAction) {
        ShowHelper.showConfirm(context, context.getString(messageRes), negativeAction, positiveAction);
    }

    /** Asks whether to fetch appName from its detail page by download automation; actions as in show. */
    public static void showDownloadAutomationConfirm(Context context, String appName, Function0<Unit> negativeAction, Function0<Unit> positiveAction) {
        String message = context.getString(com.talvono.browser.oversea.R.string.dialog_message_download_automation, appName);
        ShowHelper.showConfirm(context, message, negativeAction, positiveAction);
    }
    /** setTitleRes under the name the browser's dialogs (UiActionHandler, EngineActionHandler) use. */
    public final void setTitleText(int textRes) {
        setTitleRes(textRes);
    }

    /** setMessageRes under the name the browser's dialogs use. */
    public final void setMessageText(int textRes) {
        setMessageRes(textRes);
    }

    /** setButtonText (the positive button) under the name the browser's dialogs use. */
    public final void setPositiveText(int textRes) {
        setButtonText(textRes);
    }

    /** setSubtitle (the negative button) under the name the browser's dialogs use. */
    public final void setNegativeText(int textRes) {
        setSubtitle(textRes);
    }
}
