package app.text.ellipsis;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.text.style.LeadingMarginSpan;

import o1.ActivityHolder;
import o1.AppState;

/**
 * A LeadingMarginSpan that shifts an ellipsized last line horizontally
 * by the computed ellipsis offsets, so the ellipsis stays inside the layout.
 */
public final class EllipsisLeadingMarginSpan implements LeadingMarginSpan {
    @Override
    public final void drawLeadingMargin(Canvas canvas, Paint paint, int dir, int top, int baseline, int bottom,
            CharSequence text, int start, int end, boolean first, Layout layout) {
        if (layout == null || paint == null) {
            return;
        }

        // Only the last line of the layout can carry the ellipsis.
        int line = layout.getLineForOffset(start);
        if (line != layout.getLineCount() - 1) {
            return;
        }

        ActivityHolder holder = AppState.current;
        if (layout.getEllipsisCount(line) <= 0) {
            return;
        }

        float leftOffset = EllipsisMetrics.computeLeftEllipsisOffset(layout, line, paint);
        float rightOffset = EllipsisMetrics.computeRightEllipsisOffset(layout, line, paint);

        float totalOffset = leftOffset + rightOffset;
        if (totalOffset == 0.0F) {
            return;
        }

        d7.f_2.b(canvas);
        canvas.translate(totalOffset, 0.0F);
    }

    @Override
    public final int getLeadingMargin(boolean first) {
        return 0;
    }
}
