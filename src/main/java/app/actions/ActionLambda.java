/*
 * Runs one of several small actions behind the Kotlin Function0 interface. The action is chosen by
 * an integer id fixed at construction and applied to a single untyped target. Some ids return a
 * value read or built from the target, such as an argument string, a Paint or a
 * CustomTabIntentProcessor. The others act on the target and return Unit.INSTANCE. Nothing is
 * cached, so each invoke() repeats the work and builds a fresh object.
 */
package app.actions;

import app.browser.callbacks.BrowserAppIntentProcessor;
import androidx.core.content.ContextCompat;
import mozilla.components.feature.customtabs.CustomTabIntentProcessor;
import app.download.binding.FragmentBinding;
import app.databinding.PhoneFeatureBinding;
import app.di.SessionFeatureArgs;
import kotlin.jvm.functions.Function0;
import androidx.fragment.app.FragmentActivity;
import kotlin.jvm.internal.Intrinsics;
import app.settings.WallpaperFragment;
import androidx.navigation.fragment.NavHostFragment;
import app.settings.provider.SettingsProvider;
import app.settings2.BrowserSettings;
import app.ui.actions.ActionClickListener;
import kotlin.Unit;

import com.talvono.browser.oversea.HomeActivity;
import com.talvono.browser.oversea.downloads.BrowserDownloadTaskFragment;
import com.talvono.browser.oversea.screenshot.LongCaptureFragment;
import com.talvono.browser.oversea.settings.CustomizationFragment;
import com.talvono.browser.oversea.settings.HomeSettingsFragment;
import com.talvono.browser.oversea.settings.PhoneFeature;
import com.talvono.browser.oversea.settings.PlainWebActivity;
import com.talvono.browser.oversea.settings.WallpaperSettingsFragment;
import com.talvono.browser.oversea.settings.sitepermissions.SitePermissionsManageExceptionsPhoneFeatureFragment;
import com.talvono.browser.oversea.view.InputEnhanceSliderView;
import com.talvono.browser.oversea.view.preference.PreferenceRadioButton;


import mozilla.components.concept.engine.permission.SitePermissions;
import mozilla.components.feature.prompts.dialog.MultiButtonDialogFragment;
import mozilla.components.feature.prompts.dialog.SaveLoginDialogFragment;
import mozilla.components.feature.tabs.CustomTabsUseCases;

import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.BaseBundle;
import android.view.View;
import android.webkit.HttpAuthHandler;

import androidx.fragment.app.Fragment;

// Shared Function0 implementation; the id selects which action runs on target.
public final class ActionLambda implements Function0 {

    /**
     * Selects the branch in invoke(); an id outside the switch makes invoke() throw
     * IllegalArgumentException instead of doing nothing.
     */
    public final int id;

    /**
     * Receiver of the chosen action, held untyped and cast per case; depending on id it is a
     * fragment, activity, view, auth handler or argument holder.
     */
    public final Object target;

    public ActionLambda(int id, Object target) {
        this.id = id;
        this.target = target;
    }

    /**
     * Callers expecting a value must pair the id with a value-returning case, since effect-only
     * cases hand back Unit.INSTANCE.
     */
    @Override
    public final Object invoke() {
        // Each id casts target to its own type, so an id paired with a target of the wrong type
        // throws ClassCastException. Ids no caller constructs are in ActionLambdaLibraryCases.
        switch(this.id) {
            case 0: {
                LongCaptureFragment fragment = (LongCaptureFragment) this.target;
                BaseBundle arguments = fragment.getArguments();
                // Null when the arguments are null or has no "capture_path" entry.
                return arguments != null ? arguments.getString("capture_path") : null;
            }
            case 2: {
                ((HttpAuthHandler) this.target).cancel();
                return Unit.INSTANCE;
            }
            case 4: {
                CustomizationFragment fragment = (CustomizationFragment) this.target;
                fragment.showChooser(2);
                return Unit.INSTANCE;
            }
            case 5: {
                HomeSettingsFragment fragment = (HomeSettingsFragment) this.target;
                // The isAdded() guard turns the action into a no-op on a detached fragment, so
                // findNavController is only reached while attached.
                if (!fragment.isAdded()) {
                    return Unit.INSTANCE;
                } else {
                    // Pops down to the destination with this id and keeps it, as inclusive is
                    // false; the boolean result is ignored, so nothing signals when no such
                    // destination is on the stack.
                    NavHostFragment.findNavController(fragment).popBackStack(2131296785, false);
                    return Unit.INSTANCE;
                }
            }
            case 6: {
                PlainWebActivity activity = (PlainWebActivity) this.target;
                activity.finish();
                return Unit.INSTANCE;
            }
            case 7: {
                Fragment fragment = (WallpaperFragment) this.target;
                if (fragment.isAdded()) {
                    FragmentActivity activity = fragment.getActivity();
                    // The loading dialog shows only when hosted by HomeActivity. A null result from
                    // getActivity() fails instanceof and is skipped.
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).showLoadingDialog();
                    }
                }

                return Unit.INSTANCE;
            }
            case 8: {
                // Same flow as the previous case, for WallpaperSettingsFragment.
                Fragment fragment = (WallpaperSettingsFragment) this.target;
                if (fragment.isAdded()) {
                    FragmentActivity activity = fragment.getActivity();
                    if (activity instanceof HomeActivity) {
                        ((HomeActivity) activity).showLoadingDialog();
                    }
                }

                return Unit.INSTANCE;
            }
            case 9: {
                BrowserAppIntentProcessor processor = (BrowserAppIntentProcessor) this.target;
                // requireContext() throws IllegalStateException if the processor's fragment is not
                // attached; there is no isAdded() guard here.
                return processor.fragment.requireContext().getString(2131952184);
            }
            case 12: {
                SessionFeatureArgs args = (SessionFeatureArgs) this.target;
                CustomTabsUseCases.AddCustomTabUseCase useCase = args.customTabsUseCases.getAdd();
                Resources resources = args.context.getResources();
                // A new processor is built on each invoke() from the add-custom-tab use case and
                // the context's resources.
                return new CustomTabIntentProcessor(useCase, resources, true);
            }
            case 16: {
                SitePermissionsManageExceptionsPhoneFeatureFragment fragment = (SitePermissionsManageExceptionsPhoneFeatureFragment) this.target;
                // Skipped entirely when isAdded() is false, so no status is saved and no radio button
                // changes.
                if (!fragment.isAdded()) {
                    return Unit.INSTANCE;
                } else {
                    PhoneFeature phoneFeature = fragment.getArgs().phoneFeature;
                    BrowserSettings settings = SettingsProvider.getSettings(fragment.requireContext());
                    // The status comes from settings alone, with null passed for the site
                    // permissions.
                    SitePermissions.Status status = phoneFeature.getStatus((SitePermissions) null, settings);
                    fragment.saveStatus(status);
                    PhoneFeatureBinding binding = fragment.binding;
                    // Every access re-reads fragment.binding, and Intrinsics.checkNotNull throws
                    // NullPointerException if it is null at that point.
                    Intrinsics.checkNotNull(binding);
                    ((PreferenceRadioButton) binding.firstOption).setChecked(false);
                    binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    ((PreferenceRadioButton) binding.secondOption).setChecked(false);
                    binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    // Both buttons are unchecked before either is rebound, so bindRadio starts
                    // from a cleared pair.
                    fragment.bindRadio((PreferenceRadioButton) binding.firstOption, status);
                    binding = fragment.binding;
                    Intrinsics.checkNotNull(binding);
                    fragment.bindRadio((PreferenceRadioButton) binding.secondOption, status);
                    return Unit.INSTANCE;
                }
            }
            case 23: {
                Paint paint = new Paint();
                paint.setAntiAlias(true);
                // Color, fill style and round cap are the same on every call; only the stroke
                // width depends on the view.
                paint.setColor(Color.parseColor("#CCCCCC"));
                paint.setStyle(Paint.Style.FILL);
                paint.setStrokeCap(Paint.Cap.ROUND);
                InputEnhanceSliderView view = (InputEnhanceSliderView) this.target;
                // lineWidth is read once here, so later changes to the view's lineWidth do not
                // reach a Paint already returned.
                paint.setStrokeWidth(view.lineWidth);
                return paint;
            }
            case 24: {
                BrowserDownloadTaskFragment fragment = (BrowserDownloadTaskFragment) this.target;
                FragmentBinding binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                View progress = binding.progress;
                // Visibility 8 is View.GONE and 0 is View.VISIBLE, so the progress indicator gives
                // way to the button.
                progress.setVisibility(8);
                binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                View button = binding.button;
                button.setVisibility(0);
                binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                binding.button.setText(2131951796);
                FragmentBinding colorBinding = fragment.binding;
                Intrinsics.checkNotNull(colorBinding);
                binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                // The text color is resolved against the root view's context, which takes a second
                // binding read besides the one for the button.
                int textColor = ContextCompat.getColor(binding.root.getContext(), 2131099943);
                colorBinding.button.setTextColor(textColor);
                binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                binding.button.setBackgroundResource(2131230888);
                binding = fragment.binding;
                Intrinsics.checkNotNull(binding);
                // A click on the button then runs ActionClickListener action 13 on this same
                // fragment.
                binding.button.setOnClickListener(new ActionClickListener(13, fragment));
                return Unit.INSTANCE;
            }
            case 26: {
                MultiButtonDialogFragment fragment = (MultiButtonDialogFragment) this.target;
                // requireArguments() throws IllegalStateException when the fragment has no
                // arguments, and getString returns null when the key is absent.
                return fragment.requireArguments().getString("KEY_NEGATIVE_BUTTON_TITLE");
            }
            case 28: {
                SaveLoginDialogFragment fragment = (SaveLoginDialogFragment) this.target;
                // Same lookup as the previous case, for the login HTTP realm key.
                return fragment.requireArguments().getString("KEY_LOGIN_HTTP_REALM");
            }
            default:
                // The message is always "kind", so the unmatched id does not appear in the
                // exception.
                throw new IllegalArgumentException("kind");
        }
    }
}
