package app.settings;

import android.view.View;

import com.talvono.browser.oversea.view.BrowserSearchView;

/**
 * Click listener that switches on kind; target must have the type its branch casts to.
 * Kind 11: the search view's clear button empties the input.
 */
public final class SettingsClickListenerOne implements View.OnClickListener {
    public final int kind;
    public final Object target;

    public SettingsClickListenerOne(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 11:
                ((BrowserSearchView) target).setText("");
                return;
            default:
                throw new IllegalArgumentException("SettingsClickListenerOne kind " + kind);
        }
    }
}
