/*
 * Routes a view click to one of several unrelated UI actions: the type given at construction picks
 * a branch in onClick, and target is cast to the class that branch expects and acted on. Branches
 * navigate or open screens, show toasts or confirmation dialogs, toggle or expand views, forward
 * the click to a listener, or start an image load for a wallpaper. The two fields are final and
 * read only here, so one listener object always performs the same action on the same target.
 */
package app.ui.actions;

import app.actions.ActionLambda;
import app.browser.fragments.ActionRunner;
import app.callback.DeferredAction;
import app.common.ViewUtils;
import app.dialog.ConfirmDialog;
import app.feedback.CustomerServiceArgs;
import app.settings.FragmentActionHandler;
import app.settings.WallpaperAdapter;
import app.settings.WallpaperFragment;
import app.settings.provider.ActivityUtils;
import app.settings.provider.SettingsProvider;
import app.settings2.BrowserPreferences;
import app.settings2.WallpaperLoadListener;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.Fragment;


import com.talvono.browser.oversea.AppInstance;
import com.talvono.browser.oversea.downloads.BrowserDownloadTaskFragment;
import com.talvono.browser.oversea.ext.FragmentKt;
import com.talvono.browser.oversea.home.HomeFragment;
import com.talvono.browser.oversea.search.suggestion.SearchKeywordHistoryView;
import com.talvono.browser.oversea.settings.ChooseBean;
import com.talvono.browser.oversea.settings.PlainWebActivity;
import com.talvono.browser.oversea.settings.PrivacySecurityFragment;
import com.talvono.browser.oversea.settings.SettingsFragment;
import com.talvono.browser.oversea.settings.WallpaperEntity;
import com.talvono.browser.oversea.settings.feedback.CustomerServiceFragment;
import com.talvono.browser.oversea.settings.sitepermissions.ClearExceptionsAction;
import com.talvono.browser.oversea.settings.sitepermissions.SitePermissionsExceptionsFragment;
import com.talvono.browser.oversea.settings.sitepermissions.SitePermissionsManageExceptionsPhoneFeatureFragment;
import com.talvono.browser.oversea.view.BottomBar;
import com.talvono.browser.oversea.view.BrowserRecommendAppView;
import com.talvono.browser.oversea.view.OpenExternalAppTipsView;
import com.talvono.browser.oversea.view.preference.PreferenceCheckBox;

import kotlin.jvm.internal.Intrinsics;



/**
 * Each instance binds one action code to one target; a target of the wrong class is not caught at
 * construction and throws ClassCastException only when the view is clicked.
 */
public final class ActionClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ActionClickListener(int i, Object obj) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        // found holds the chosen wallpaper item in branch 4 and stays null when no item is chosen.
        Object found = null;
        Object obj = this.target;
        // Types no caller constructs (and the EditToolbar default) are in ActionClickListenerLibraryCases.
        switch (this.type) {
            // Branch 0 switches the history view into search mode and refreshes it; types with no
            // case here, such as 1 and 9, fall out of the switch and the click has no effect.
            case 0:
                {
                    SearchKeywordHistoryView historyView = (SearchKeywordHistoryView) obj;
                    historyView.setSearchMode(true);
                    historyView.updateViews();
                    return;
                }
            case 2:
                // Navigates with directions that carry only an action id and no arguments.
                ActivityUtils.findNavController((PrivacySecurityFragment) obj).navigate(new androidx.navigation.ActionOnlyNavDirections(2131296381));
                return;
            case 3:
                {
                    // Reading the field makes sure the class is initialised.
                    int defaultValue = PlainWebActivity.DEFAULT_VALUE;
                    // Both the page title and its URL come from string resources, and the non-null
                    // checks throw if getString returned null.
                    Fragment settingsFragment = (SettingsFragment) obj;
                    Context context = settingsFragment.requireContext();
                    String title = settingsFragment.getString(2131951648);
                    Intrinsics.checkNotNullExpressionValue(title, "getString(...)");
                    String url = settingsFragment.getString(2131952933);
                    Intrinsics.checkNotNullExpressionValue(url, "getString(...)");
                    PlainWebActivity.Launcher.start(context, title, url);
                    return;
                }
            case 4:
                {
                    WallpaperFragment wallpaperFragment = (WallpaperFragment) obj;
                    // When isAdded() is false the click does nothing.
                    if (wallpaperFragment.isAdded()) {
                        // Takes the first item whose isChoose() is true; later chosen items are
                        // ignored, and when none is chosen the click does nothing.
                        for (Object item : ((WallpaperAdapter) wallpaperFragment.adapterLazy.getValue()).items) {
                            if (((ChooseBean) item).isChoose()) {
                                found = item;
                                break;
                            }
                        }
                        ChooseBean bean = (ChooseBean) found;
                        if (bean != null) {
                            WallpaperEntity data = (WallpaperEntity) bean.getData();
                            // A chosen bean with no wallpaper data is ignored.
                            if (data == null) {
                                return;
                            }
                            // A default wallpaper is applied at once: its id is saved in
                            // preferences, the app-wide wallpaper value is set, a toast confirms
                            // it and the action button is refreshed.
                            if (data.isDefault()) {
                                BrowserPreferences browserPreference = SettingsProvider.getPreferences(wallpaperFragment.requireContext());
                                String id = data.getId();
                                browserPreference.getClass();
                                Intrinsics.checkNotNullParameter(id, "<set-?>");
                                browserPreference.setCurrentWallpaperId(id);
                                AppInstance.INSTANCE.get().getWallpaper().setValue(data);
                                ViewUtils.showToast(2131952767, wallpaperFragment);
                                wallpaperFragment.updateActionButton(data);
                                return;
                            }
                            // Other wallpapers are fetched first; the three callbacks built here
                            // are handed to WallpaperLoadListener, which the image request uses as
                            // its target.
                            Context context = wallpaperFragment.requireContext();
                            ActionLambda actionLambda = new ActionLambda(7, wallpaperFragment);
                            DeferredAction deferredAction = new DeferredAction(wallpaperFragment, 2, data);
                            FragmentActionHandler fragmentAction = new FragmentActionHandler(wallpaperFragment, 1);
                            coil.request.ImageRequest.Builder requestBuilder = new coil.request.ImageRequest.Builder(context);
                            // isDefault() is false on this path, so the request loads the
                            // thumbnail URL rather than the resource id.
                            requestBuilder.data(data.isDefault() ? Integer.valueOf(data.getResId()) : data.getThumbnailUrl());
                            // Turning off hardware bitmaps makes the loaded bitmap one whose
                            // pixels can be read in software.
                            requestBuilder.allowHardware(false);
                            requestBuilder.target(new WallpaperLoadListener(actionLambda, fragmentAction, deferredAction));
                            coil.request.ImageRequest request = requestBuilder.build();
                            // enqueue returns at once; the result arrives later through the
                            // listener, after onClick has finished.
                            coil.Coil.imageLoader(context).enqueue(request);
                        }
                        return;
                    }
                    return;
                }
            // Raises the text view's line limit to 15 so more of a truncated text shows.
            case 5:
                ((AppCompatTextView) obj).setMaxLines(15);
                return;
            case 6:
                {
                    CustomerServiceFragment customerServiceFragment = (CustomerServiceFragment) obj;
                    // The text submitted is whatever getErrorMessage() currently holds; a null
                    // value makes the click do nothing.
                    String text = customerServiceFragment.getViewModel().getErrorMessage().getValue();
                    if (text != null) {
                        // When StringsKt.isBlank holds for the text, a toast is shown and no feedback is
                        // submitted.
                        if (kotlin.text.StringsKt.isBlank(text)) {
                            ViewUtils.showToast(2131952015, customerServiceFragment);
                        } else {
                            // The reply is tagged with the source passed in the fragment's
                            // arguments.
                            String feedbackType = customerServiceFragment.getArgs().getSource();
                            customerServiceFragment.getViewModel().addReply(feedbackType, text);
                        }
                    }
                    return;
                }
            case 7:
                {
                    int initialCount = ConfirmDialog.initialCount;
                    SitePermissionsExceptionsFragment exceptionsFragment = (SitePermissionsExceptionsFragment) obj;
                    ConfirmDialog.ShowHelper.showSimple(exceptionsFragment.requireContext(), 2131951930,
                            new ClearExceptionsAction(exceptionsFragment));
                    return;
                }
            case 8:
                {
                    int initialCount = ConfirmDialog.initialCount;
                    Fragment phoneFeatureFragment = (SitePermissionsManageExceptionsPhoneFeatureFragment) obj;
                    // Same pattern as the previous branch, with its own message resource and an
                    // ActionLambda of type 16 bound to this fragment.
                    ConfirmDialog.ShowHelper.showSimple(phoneFeatureFragment.requireContext(), 2131951929, new ActionLambda(16, phoneFeatureFragment));
                    return;
                }
            case 10:
                {
                    BottomBar.BottomBarListener bottomBarListener = ((BottomBar) obj).listener;
                    // Without a listener on the bottom bar the click is dropped; checkNotNull
                    // throws if the click arrived with a null view.
                    if (bottomBarListener != null) {
                        Intrinsics.checkNotNull(view);
                        bottomBarListener.onHomeClick(view);
                    }
                    return;
                }
            case 11:
                {
                    ((ActionRunner) obj).invoke();
                    return;
                }
            case 12:
                OpenExternalAppTipsView.hideAndRunSecondaryCallback((OpenExternalAppTipsView) obj);
                return;
            case 13:
                ViewUtils.showToast(2131951797, (BrowserDownloadTaskFragment) obj);
                return;
            case 14:
                {
                    CompoundButton checkBox = (AppCompatCheckBox) ((PreferenceCheckBox) obj).binding.box;
                    // Flips the box's checked state; setChecked notifies the box's
                    // OnCheckedChangeListener, if one is set, whenever the state actually changes.
                    checkBox.setChecked(!checkBox.isChecked());
                    return;
                }
            case 15:
                {
                    HomeFragment homeFragment = (HomeFragment) obj;
                    // Two debug lines are logged before navigating, and navigation goes through
                    // FragmentKt.navigate with an extra id besides the action directions.
                    homeFragment.getLogger().debug("click navigate to home settings.", null);
                    homeFragment.getLogger().debug("navigateToHomeSettings", null);
                    FragmentKt.navigate(homeFragment, 2131296785, new androidx.navigation.ActionOnlyNavDirections(2131296363));
                    return;
                }
        }
    }
}
