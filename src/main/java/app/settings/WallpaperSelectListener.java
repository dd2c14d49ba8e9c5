/*
 * A single-selection click handler for the wallpaper adapter. Given the clicked position as the
 * second argument and its ChooseBean as the third, it clears every chosen item and marks the
 * clicked one as chosen. It notifies the adapter with the "update_selected" payload for each
 * change. It then passes the chosen bean's data, cast to WallpaperEntity, to the fragment to
 * update its action button. The first argument is ignored.
 */
package app.settings;

import com.talvono.browser.oversea.settings.ChooseBean;
import com.talvono.browser.oversea.settings.WallpaperEntity;
import kotlin.jvm.functions.Function3;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;

public final class WallpaperSelectListener implements Function3 {
    public final WallpaperAdapter adapter;
    public final WallpaperFragment fragment;

    public WallpaperSelectListener(WallpaperAdapter wallpaperAdapter, WallpaperFragment wallpaperFragment) {
        this.adapter = wallpaperAdapter;
        this.fragment = wallpaperFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int intValue = ((Number) obj2).intValue();
        ChooseBean chooseBean2 = (ChooseBean) obj3;
        WallpaperAdapter adapter = this.adapter;
        int index = 0;
        // Every item is scanned, so more than one stale selection is cleared. For example, with [A
        // chosen, B], clicking B at position 1 clears A and notifies position 0, then sets B and
        // notifies position 1.
        for (Object item : adapter.items) {
            int next = index + 1;
            // Guards against overflow of the running position.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            ChooseBean chooseBean = (ChooseBean) item;
            // Each cleared item is passed to notifyItemChanged with the same "update_selected" payload used for
            // the new pick.
            if (chooseBean.isChoose()) {
                chooseBean.setChoose(false);
                adapter.notifyItemChanged(index, "update_selected");
            }
            index = next;
        }
        // If the clicked item was already chosen, the loop clears it and this line sets it again,
        // so its position is notified twice.
        chooseBean2.setChoose(true);
        adapter.notifyItemChanged(intValue, "update_selected");
        this.fragment.updateActionButton((WallpaperEntity) chooseBean2.getData());
        return Unit.INSTANCE;
    }
}
