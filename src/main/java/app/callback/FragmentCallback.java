package app.callback;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.PermissionRequest;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.settings.provider.ActivityUtils;
import app.dialog.ConfirmDialog;
import kotlin.Unit;

import kotlin.collections.AbstractMap;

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
import com.talvono.browser.oversea.tabstray.browser.PrivateBrowserTrayList;
import com.talvono.browser.oversea.view.menu.MenuButton;

import mozilla.components.browser.state.state.ContentState;
import state.ContextMenuSession;
import state.DisplayState;
import state.LastMediaEntry;
import mozilla.components.browser.state.state.SessionState;

import java.util.List;
import java.util.Map;

import mozilla.components.concept.engine.EngineSession;

import mozilla.components.concept.engine.HitResult;

import feedback.SettingsStore;

import menu.SelectedMenuItem;

import searchview.SearchBackHandler;

import mozilla.components.browser.engine.system.permission.SystemPermissionRequest;

/**
 * Single-argument callback that performs one of several unrelated actions, selected by kind.
 */
public final class FragmentCallback implements Function1 {
    public final int kind;
    public final Object target;

    public FragmentCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        // Each kind expects its own argument and target types; a mismatched pairing fails with
        // ClassCastException.
        switch (kind) {
            case 0: {
                String searchQuery = (String) obj;
                Intrinsics.checkNotNullParameter(searchQuery, "searchQuery");
                BrowserSearchFragment fragment = (BrowserSearchFragment) target;
                fragment.recordInputHistory(searchQuery);
                // The new search screen gets the query plus the same from value this fragment was
                // opened with.
                BrowserSearchFragmentArgs argsCache = fragment.getSearchArgs();
                NavController navController = ActivityUtils.findNavController(fragment);
                navController.getClass();
                Bundle bundle = new Bundle();
                bundle.putString("searchQuery", searchQuery);
                bundle.putInt("from", argsCache.from);
                navController.navigate(R.id.searchFragment, bundle, null);
                return Unit.INSTANCE;
            }
            case 1: {
                // Kinds 1 to 3 run once per engine session observer, forwarding target as a
                // request, a string or a wrapped permission request.
                EngineSession.Observer observer = (EngineSession.Observer) obj;
                Intrinsics.checkNotNullParameter(observer, "$this$internalNotifyObservers");
                observer.onLongPress((HitResult) target);
                return Unit.INSTANCE;
            }
            case 2: {
                EngineSession.Observer observer = (EngineSession.Observer) obj;
                Intrinsics.checkNotNullParameter(observer, "$this$internalNotifyObservers");
                observer.u((String) target);
                return Unit.INSTANCE;
            }
            case 3: {
                EngineSession.Observer observer = (EngineSession.Observer) obj;
                Intrinsics.checkNotNullParameter(observer, "$this$internalNotifyObservers");
                observer.onContentPermissionRequest(new SystemPermissionRequest((PermissionRequest) target));
                return Unit.INSTANCE;
            }
            case 4: {
                Intrinsics.checkNotNullParameter((View) obj, "it");
                ((Function0) target).invoke();
                return Unit.INSTANCE;
            }
            case 5: {
                // Unboxing throws if obj is null. With feedback the list shows and the hint hides;
                // without it the reverse. The refresh spinner stops either way.
                boolean hasFeedback = (Boolean) obj;
                FeedbackHistoryFragment fHFragment = (FeedbackHistoryFragment) target;
                SettingsStore binding = fHFragment.binding;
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
                SelectedMenuItem selected = (SelectedMenuItem) obj;
                Intrinsics.checkNotNullParameter(selected, "it");
                // When get returns null, the highlight is skipped.
                MenuButton menuButton = ((BrowserMenuBuilder) target).menuButton.get();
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
                show.negativeAction = (DeleteBookmarkAction) target;
                return Unit.INSTANCE;
            }
            case 8: {
                Map.Entry it = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                AbstractMap map = (AbstractMap) target;
                map.getClass();
                StringBuilder sb2 = new StringBuilder();
                Object key = it.getKey();
                // A map holding itself as key or value prints "(this Map)" instead of recursing
                // into its own toString without end. For example, key a mapped to the map prints
                // a=(this Map).
                if (key == map) {
                    key = "(this Map)";
                }
                sb2.append(key).append('=');
                Object value = it.getValue();
                if (value == map) {
                    value = "(this Map)";
                }
                return sb2.append(value).toString();
            }
            case 9: {
                int stability = PrivateBrowserTrayList.stability;
                Intrinsics.checkNotNullParameter((RecyclerView.ViewHolder) obj, "it");
                return ((PrivateBrowserTrayList) target).getSwipeToDelete().touchHelper;
            }
            case 10: {
                ContextMenuSession current = (ContextMenuSession) obj;
                Intrinsics.checkNotNullParameter(current, "current");
                return ContextMenuSession.Defaults.copy(current, null, null, null, null, 127);
            }
            case 11: {
                SessionState sessionState = (SessionState) obj;
                Intrinsics.checkNotNullParameter(sessionState, "sessionState");
                String lastMediaUrl = sessionState.content.url;
                Intrinsics.checkNotNullParameter(lastMediaUrl, "lastMediaUrl");
                // The new media entry takes the session's current content url, and
                // checkNotNullParameter throws if that url is null.
                return SessionState.copy(sessionState, null, null, null, null, null, null, null, null, null, 0L, 0L, new LastMediaEntry(0L, lastMediaUrl, true), null, null, 57343);
            }
            case 12: {
                ContentState it = (ContentState) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return ContentState.copy(it, 59);
            }
            case 13: {
                DisplayState it = (DisplayState) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return DisplayState.copy(it, 479);
            }
            case 14: {
                WallpaperEntity it = (WallpaperEntity) obj;
                // A null wallpaper is ignored. Otherwise it goes to every HomeFragment among the
                // fragments of primaryFragment.getChildFragmentManager(); a null at any step ends the search quietly.
                if (it == null) {
                    return Unit.INSTANCE;
                }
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

            default: {
                KeyEvent keyEvent = (KeyEvent) obj;
                // Only key code 4, KeyEvent.KEYCODE_BACK, reaches the back handler, and null
                // events are ignored. false is returned every time, even after back was handled.
                if (keyEvent != null && keyEvent.getKeyCode() == 4) {
                    SearchBackHandler backHandler = (SearchBackHandler) target;
                    backHandler.getClass();
                    backHandler.callback.onBack();
                }
                return false;
            }
        }
    }
}
