/*
 * Connects tab selection in a SearchEngineTabLayout to that layout's engines list. Styling of each
 * tab's title text is handed to TabTextStyler. A selected position that is a valid index into
 * engines is reported through the layout's searchEngineListener.
 */
package app.ui.listener;

import android.view.View;
import android.widget.TextView;

import kotlin.collections.CollectionsKt;

import com.talvono.browser.oversea.view.SearchEngineTabLayout;
import com.google.android.material.tabs.TabLayout;

import kotlin.jvm.functions.Function1;

import style.TabTextStyler;

import java.util.Collection;
import java.util.List;

/**
 * onTabUnselected applies the unselected style to a tab. onTabSelected applies the selected style and reports the matching
 * engine. onTabReselected does nothing.
 */
public final class SearchEngineTabListener implements TabLayout.OnTabSelectedListener {
    public final SearchEngineTabLayout tabLayout;

    public SearchEngineTabListener(SearchEngineTabLayout searchEngineTabLayout) {
        this.tabLayout = searchEngineTabLayout;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        View customView;
        TextView textView;
        // Styling is skipped if the tab, its custom view or the title view with this ID is
        // missing.
        if (tab != null && (customView = tab.getCustomView()) != null && (textView = (TextView) customView.findViewById(2131297379)) != null) {
            TabTextStyler.applyUnselectedStyle(tab, textView);
        }
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        View customView;
        TextView textView;
        if (tab != null && (customView = tab.getCustomView()) != null && (textView = (TextView) customView.findViewById(2131297379)) != null) {
            TabTextStyler.applySelectedStyle(tab, textView);
        }
        // Reporting does not depend on styling, so a tab without a custom view is still reported.
        Integer position = null;
        if (tab != null) {
            position = tab.getPosition();
        }
        if (position == null) {
            return;
        }
        SearchEngineTabLayout searchEngineTabLayout = this.tabLayout;
        // The index check skips positions outside engines. For example, position 3 with two
        // engines reports nothing instead of throwing IndexOutOfBoundsException.
        if (CollectionsKt.getIndices((Collection) searchEngineTabLayout.engines).contains(position)) {
            Function1 searchEngineListener = searchEngineTabLayout.searchEngineListener;
            // With no listener set, selecting a tab only restyles it.
            if (searchEngineListener != null) {
                searchEngineListener.invoke(((List) searchEngineTabLayout.engines).get(position));
            }
        }
    }
}
