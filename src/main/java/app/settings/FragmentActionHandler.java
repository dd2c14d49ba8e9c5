package app.settings;

import androidx.fragment.app.Fragment;

import com.talvono.browser.oversea.HomeActivity;

import app.common.ViewUtils;
import app.settings.provider.SettingsProvider;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class FragmentActionHandler implements Function0 {
    public final int kind;
    public final WallpaperFragment FragBlackholeDetailActivity;

    public FragmentActionHandler(WallpaperFragment wallpaperFragment, int kind) {
        this.kind = kind;
        this.FragBlackholeDetailActivity = wallpaperFragment;
    }

    @Override
    public final Object invoke() {
        // Kind 0 builds the wallpaper adapter; any other kind reports an applied wallpaper.
        switch (this.kind) {
            case 0: {
                WallpaperFragment wallpaperFragment = this.FragBlackholeDetailActivity;
                // Dark mode is read only when getActivity() is a HomeActivity. Any other host, or null,
                // gives false.
                androidx.fragment.app.FragmentActivity host = wallpaperFragment.getActivity();
                HomeActivity homeActivity = host instanceof HomeActivity ? (HomeActivity) host : null;
                boolean darkMode = homeActivity != null ? SettingsProvider.isDarkMode(homeActivity) : false;
                WallpaperAdapter wallpaperAdapter = new WallpaperAdapter(darkMode, true);
                // Item clicks move the selection through WallpaperSelectListener, which needs both
                // the adapter and the fragment.
                wallpaperAdapter.setOnItemClick(new WallpaperSelectListener(wallpaperAdapter, wallpaperFragment));
                return wallpaperAdapter;
            }
            default: {
                Fragment fragment = this.FragBlackholeDetailActivity;
                // The wallpaper is refreshed only if isAdded() holds and the host is a HomeActivity. The
                // toast is shown either way.
                if (fragment.isAdded()) {
                    androidx.fragment.app.FragmentActivity host2 = fragment.getActivity();
                    if (host2 instanceof HomeActivity) {
                        ((HomeActivity) host2).refreshWallpaper();
                    }
                }
                ViewUtils.showToast(2131951805, fragment);
                return Unit.INSTANCE;
            }
        }
    }
}
