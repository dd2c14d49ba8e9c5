/*
 * Clickable text span drawn in a fixed resource colour with no underline; subclasses supply only
 * onClick, as LinkSpanBuilder does.
 */
package app.settings2;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.text.style.UpdateAppearance;

import androidx.core.content.ContextCompat;

import com.talvono.browser.oversea.R;

public abstract class ContextClickableSpan extends ClickableSpan implements UpdateAppearance {

    public final Context context;

    public ContextClickableSpan(Context context) {
        this.context = context;
    }

    /**
     * Final, so every subclass keeps the same colour and no underline.
     */
    @Override
    public final void updateDrawState(TextPaint textPaint) {
        textPaint.setColor(ContextCompat.getColor(this.context, R.color.password_visibility_toggle_color));
        textPaint.setUnderlineText(false);
    }
}
