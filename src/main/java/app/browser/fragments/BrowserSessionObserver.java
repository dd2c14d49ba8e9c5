/*
 * Copies each list delivered to this lifecycle observer into the item-list state of the core
 * components reached through the fragment, replacing the stored list as a whole.
 */
package app.browser.fragments;

import androidx.lifecycle.Observer;

import com.talvono.browser.oversea.browser.BrowserFragment;
import com.talvono.browser.oversea.ext.FragmentKt;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class BrowserSessionObserver implements Observer {
    public final BrowserFragment browserFragment;

    public BrowserSessionObserver(BrowserFragment browserFragment) {
        this.browserFragment = browserFragment;
    }

    @Override
    public final void onChanged(Object object) {
        List list = (List)object;
        // A null emission throws here, so it never overwrites the stored list; a value that is not
        // a List has already failed at the cast above.
        Intrinsics.checkNotNullParameter(list, "it");
        FragmentKt.getComponents(browserFragment).getCore().getItemListState().items = list;
    }
}
