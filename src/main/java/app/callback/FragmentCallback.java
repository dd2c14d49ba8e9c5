/*
 * Single-argument callback whose kind decides what the target and the argument must be. Kind 0
 * records a search query and navigates to the search screen, 4 runs a Function0 given a non-null
 * View, 5 updates the feedback history list, 6 sets a menu highlight, 7 configures a
 * delete-bookmark confirm dialog, and 14 applies a wallpaper to home fragments. Each handled kind
 * returns Unit.INSTANCE, and a mismatched target or argument type fails with ClassCastException.
 */
package app.callback;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.settings.provider.ActivityUtils;
import app.dialog.ConfirmDialog;
import kotlin.Unit;


import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import com.talvono.browser.oversea.R;
import com.talvono.browser.oversea.base.view.HintView;
import com.talvono.browser.oversea.components.bottombar.BrowserMenuBuilder;
import com.talvono.browser.oversea.home.HomeFragment;
import com.talvono.browser.oversea.home.module.HomeObserverModule;
import com.talvono.browser.oversea.library.bookmarks.edit.DeleteBookmarkAction;
import com.talvono.browser.oversea.search.BrowserSearchFragment;
import com.talvono.browser.oversea.settings.WallpaperEntity;
import com.talvono.browser.oversea.settings.feedback.FeedbackHistoryFragment;
import com.talvono.browser.oversea.view.menu.MenuButton;


import java.util.List;



import feedback.SettingsStore;

import mozilla.components.browser.menu.BrowserMenuHighlight;



/**
 * Single-argument callback that performs one of several unrelated actions, selected by kind.
 */
public final class FragmentCallback implements Function1 {
    /**
     * Selects the branch in invoke; only 0, 4, 5, 6, 7 and 14 are handled.
     */
    public final int kind;
    /**
     * Receiver of the action, cast to the class that the chosen kind needs.
     */
    public final Object target;

    public FragmentCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 0: {
                String searchQuery = (String) obj;
                Intrinsics.checkNotNullParameter(searchQuery, "searchQuery");
                BrowserSearchFragment fragment = (BrowserSearchFragment) target;
                // The query is recorded in history before navigation starts, so it is stored even
                // if navigate throws.
                fragment.recordInputHistory(searchQuery);
                BrowserSearchFragmentArgs argsCache = fragment.getSearchArgs();
                NavController navController = ActivityUtils.findNavController(fragment);
                // getClass only acts as a null check: a null NavController throws
                // NullPointerException here, before the bundle is built.
                navController.getClass();
                Bundle bundle = new Bundle();
                bundle.putString("searchQuery", searchQuery);
                bundle.putInt("from", argsCache.from);
                navController.navigate(R.id.searchFragment, bundle, null);
                return Unit.INSTANCE;
            }
            case 4: {
                // Only the null check reads the view; the action itself is the wrapped function.
                Intrinsics.checkNotNullParameter((View) obj, "it");
                ((Function0) target).invoke();
                return Unit.INSTANCE;
            }
            case 5: {
                // Unboxing means a null argument throws NullPointerException.
                boolean hasFeedback = (Boolean) obj;
                FeedbackHistoryFragment fHFragment = (FeedbackHistoryFragment) target;
                SettingsStore binding = fHFragment.binding;
                // The binding must be set on each of the three reads; checkNotNull throws if the
                // fragment's binding is null.
                Intrinsics.checkNotNull(binding);
                SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) binding.refreshLayout;
                swipeRefreshLayout.setRefreshing(false);

                SettingsStore binding1 = fHFragment.binding;
                Intrinsics.checkNotNull(binding1);
                ((RecyclerView) binding1.recyclerView).setVisibility(hasFeedback ? View.VISIBLE : View.GONE);
                SettingsStore binding2 = fHFragment.binding;
                Intrinsics.checkNotNull(binding2);
                ((HintView) binding2.hintView).setVisibility(hasFeedback ? View.GONE : View.VISIBLE);
                return Unit.INSTANCE;
            }
            case 6: {
                BrowserMenuHighlight selected = (BrowserMenuHighlight) obj;
                Intrinsics.checkNotNullParameter(selected, "it");
                MenuButton menuButton = ((BrowserMenuBuilder) target).menuButton.get();
                // get() may return null; the highlight is then dropped without error.
                if (menuButton != null) {
                    menuButton.setHighlight(selected);
                }
                return Unit.INSTANCE;
            }
            case 7: {
                ConfirmDialog show = (ConfirmDialog) obj;
                Intrinsics.checkNotNullParameter(show, "$this$show");
                show.setTitleRes(2131951969);
                show.setMessageRes(2131951685);
                show.setTitle(2131951953);
                show.setButtonText(2131951952);
                show.applyAccentColor();
                // The dialog is the argument and the DeleteBookmarkAction target becomes its
                // negative action.
                show.negativeAction = (DeleteBookmarkAction) target;
                return Unit.INSTANCE;
            }
            case 14: {
                WallpaperEntity it = (WallpaperEntity) obj;
                // A null wallpaper is ignored. Otherwise it goes to every HomeFragment among the
                // fragments of primaryFragment.getChildFragmentManager(); a null at any step ends the search quietly.
                if (it == null) {
                    return Unit.INSTANCE;
                }
                // Only children of the primary navigation fragment are searched, not the fragments
                // of the activity's own manager.
                Fragment primaryFragment = ((HomeObserverModule) target).activity.getSupportFragmentManager().getPrimaryNavigationFragment();
                if (primaryFragment != null) {
                    FragmentManager t = primaryFragment.getChildFragmentManager();
                    if (t != null) {
                        List<Fragment> fragments = t.getFragments();
                        if (fragments != null) {
                            for (Fragment next : fragments) {
                                if (next instanceof HomeFragment) {
                                    ((HomeFragment) next).applyWallpaper(it);
                                }
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }

        }
        // Reached by any kind without a case, such as 1, 2, 3 or 8 to 13.
        throw new IllegalArgumentException("FragmentCallback kind " + kind);
    }
}
