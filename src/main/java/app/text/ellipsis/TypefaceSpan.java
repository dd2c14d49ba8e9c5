/*
 * Applies a fixed typeface to the paint for both drawing and measuring. This keeps layout widths
 * consistent with the glyphs that are drawn.
 */
package app.text.ellipsis;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * A span that updates the Typeface of text drawn or measured.
 */
public final class TypefaceSpan extends MetricAffectingSpan {
    /**
     * The value is stored as given, and a null is passed to the paint unchanged.
     */
    public final Typeface typeface;

    public TypefaceSpan(Typeface tf) {

        this.typeface = tf;
    }

    @Override
    public final void updateDrawState(TextPaint ds) {

        ds.setTypeface(this.typeface);
    }

    /**
     * Setting the typeface during measurement, not only when drawing, keeps line breaking and
     * widths in step with the rendered text.
     */
    @Override
    public final void updateMeasureState(TextPaint textPaint) {

        textPaint.setTypeface(this.typeface);
    }
}
