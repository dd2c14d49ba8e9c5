/*
 * A text watcher for a BrowserTextInputEditText that resets the field's decorations on every text
 * change. It shows the clear icon only when there is text, recolours the separator line and hides
 * the warning text. Only onTextChanged does any work; the other two callbacks are empty.
 */
package app.ui.listener;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvono.browser.oversea.view.BrowserTextInputEditText;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.content.ContextCompat;

public final class ClearIconTextWatcher implements TextWatcher {
    public final BrowserTextInputEditText inputView;
    public final Context context;

    public ClearIconTextWatcher(BrowserTextInputEditText inputView, Context context) {
        this.inputView = inputView;
        this.context = context;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        BrowserTextInputEditText browserTextInputEditText = this.inputView;
        View clearIcon = (ImageView) browserTextInputEditText.binding.clearIcon;
        Intrinsics.checkNotNullExpressionValue(clearIcon, "clearIcon");
        // 8 is View.GONE and 0 is View.VISIBLE, so null or empty text removes the icon.
        clearIcon.setVisibility((charSequence == null || charSequence.length() <= 0) ? 8 : 0);
        ((View) browserTextInputEditText.binding.separate).setBackgroundColor(ContextCompat.getColor(this.context, 2131099706));
        View warn = (TextView) browserTextInputEditText.binding.warn;
        Intrinsics.checkNotNullExpressionValue(warn, "warn");
        // 4 is View.INVISIBLE, so the hidden warning keeps its layout space and the views around
        // it do not shift.
        warn.setVisibility(4);
    }
}
