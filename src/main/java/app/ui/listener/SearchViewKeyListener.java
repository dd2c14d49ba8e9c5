/*
 * A key listener that calls the search view's doSearch when Enter is pressed and lets every other
 * key pass through.
 */
package app.ui.listener;

import android.view.KeyEvent;
import android.view.View;

import com.talvono.browser.oversea.view.BrowserSearchView;

public final class SearchViewKeyListener implements View.OnKeyListener {
    public final BrowserSearchView searchView;

    public SearchViewKeyListener(BrowserSearchView searchView) {
        this.searchView = searchView;
    }

    @Override
    public final boolean onKey(View view, int i, KeyEvent keyEvent) {
        // 66 is KeyEvent.KEYCODE_ENTER
        if (i == 66) {
            // Enter is consumed on both key down and key up, but the search runs only on key down,
            // so one press gives one search.
            if (keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                this.searchView.doSearch();
            }
            return true;
        }
        return false;
    }
}
