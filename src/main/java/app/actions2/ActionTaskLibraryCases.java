package app.actions2;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import app.tasks.PostedTask;
import androidx.recyclerview.widget.GridLayoutManager;
import kotlin.jvm.internal.Intrinsics;
import mozilla.components.browser.state.state.TabSessionState;
import com.talvono.browser.oversea.tabstray.viewholders.TabsTrayViewHolder;
import app.views.ViewState;
import mozilla.components.browser.state.state.SessionState;

/**
 * Split from ActionTask: kind 1 (posting the selected tab's position in an earlier tabs-tray
 * view holder) with the constructor that set it. No caller constructs it; this file stays out
 * of the build.
 */
public final class ActionTaskLibraryCases implements Function0 {
    public final int kind;
    public final Object target;
    public final SessionState state;
    public final Object payload;

    /**
     * Always sets kind 1. viewState is not stored.
     */
    public ActionTaskLibraryCases(TabsTrayViewHolder holder, TabSessionState selected, ViewState viewState, GridLayoutManager layoutManager) {
        this.kind = 1;
        this.target = holder;
        this.state = selected;
        this.payload = layoutManager;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 1:
                TabsTrayViewHolder holder = (TabsTrayViewHolder) this.target;
                TabSessionState selected = (TabSessionState) this.state;
                GridLayoutManager layoutManager = (GridLayoutManager) this.payload;
                // index counts tabs in the order getNormalOrPrivateTabs returns them, and the match posts index
                // + 1. For example, the third tab has index 2, so 3 is posted.
                int index = 0;
                mozilla.components.browser.state.state.BrowserState browserState = holder.store.getState();
                Intrinsics.checkNotNullParameter(browserState, "<this>");
                for (Object obj : mozilla.components.browser.state.selector.SelectorsKt.getNormalOrPrivateTabs(browserState, false)) {
                    // index starts at 0 and only grows, so the else branch is reached only after
                    // it overflows past Integer.MAX_VALUE.
                    if (index >= 0) {
                        if (Intrinsics.areEqual(((TabSessionState) obj).getId(), selected.getId())) {
                            holder.view.post(new PostedTask(index + 1, 2, layoutManager));
                            // Stops at the first match. When no tab matches, nothing is posted.
                            break;
                        }
                        index++;
                    } else {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("kind");
        }
    }
}
