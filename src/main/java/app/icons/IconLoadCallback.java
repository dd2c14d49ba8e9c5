/*
 * Three-argument Kotlin callback that forwards a click on an app-suggestion item to the item-click
 * listener of an AppSearchSuggestionView. Every kind runs the same branch, so target must be that
 * view.
 */
package app.icons;

import kotlin.Unit;

import android.view.View;

import kotlin.jvm.functions.Function3;

import com.talvono.browser.oversea.appsearch.AppSearchSuggestionView;
import com.talvono.browser.oversea.base.data.model.AppData;

import kotlin.jvm.internal.Intrinsics;


/**
 * Three-argument callback chosen by kind; the target is an AppSearchSuggestionView. (Kind 0, the
 * icon loader of a BrowserIcons, is kept in IconLoadCallbackLibraryCases.)
 */
public final class IconLoadCallback implements Function3 {

    public final int kind;

    public final Object target;

    public IconLoadCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object first, Object second, Object third) {
        switch (this.kind) {
            default:
                View view = (View) first;
                // The second argument is unboxed, so a null position throws before the listener is
                // reached.
                int position = ((Integer) second).intValue();
                AppData appData = (AppData) third;
                Intrinsics.checkNotNullParameter(view, "<unused var>");
                Intrinsics.checkNotNullParameter(appData, "appData");
                // The listener is read on each call, so one set after construction is used; when
                // none is set, the click is dropped. The third value passed is always false.
                Function3 appSearchMenuBuilder = ((AppSearchSuggestionView) this.target).getItemClickListener();
                if (appSearchMenuBuilder != null) {
                    appSearchMenuBuilder.invoke(position, appData, Boolean.FALSE);
                }
                return Unit.INSTANCE;
        }
    }
}
