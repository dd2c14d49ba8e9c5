/*
 * Computes how far an ellipsized line must be shifted horizontally so that its ellipsis lands
 * inside the layout width. Each method inspects one line and returns 0 unless the line is
 * ellipsized and overflows on the side that matches its paragraph direction. The left version
 * handles direction 1 with a negative line left. The right version handles direction -1 with a
 * line right past the width. The two direction checks exclude each other, so at most one method
 * returns a non-zero value for a given line.
 */
package app.text.ellipsis;

import android.graphics.Paint;
import android.text.Layout;

import o1.ActivityHolder;
import o1.AppState;

/**
 * Helper functions for computing
 * the horizontal offsets of ellipsis characters in a Layout.
 */
public final class EllipsisMetrics {

    /**
     * Returns 0 unless the line is ellipsized, has paragraph direction 1, and begins left of x =
     * 0.
     */
    public static final float computeLeftEllipsisOffset(Layout layout, int lineIndex, Paint paint) {
        float lineLeft = layout.getLineLeft(lineIndex);

        ActivityHolder holder = AppState.current;
        if (layout.getEllipsisCount(lineIndex) > 0 &&
                layout.getParagraphDirection(lineIndex) == 1 &&
                lineLeft < 0.0F) {

            int lineStart = layout.getLineStart(lineIndex);
            int ellipsisStart = layout.getEllipsisStart(lineIndex);

            // This finds the x of the ellipsis start relative to the line's own left edge.
            // Subtracting the negative lineLeft adds its magnitude.
            float ellipsisAdvance = layout.getPrimaryHorizontal(lineStart + ellipsisStart) - lineLeft;
            Layout.Alignment alignment = layout.getParagraphAlignment(lineIndex);

            // Compute the right edge of the ellipsis
            float ellipsisEndX = ellipsisAdvance + paint.measureText("");

            float alignmentOffset;
            // A centered line splits the leftover width in half. Any other alignment takes all of
            // it.
            if (alignment == Layout.Alignment.ALIGN_CENTER) {
                alignmentOffset = (layout.getWidth() - ellipsisEndX) / 2.0F;
            } else {
                alignmentOffset = layout.getWidth() - ellipsisEndX;
            }

            // For example, with width 100, lineLeft -20 and the ellipsis start at x 50, the
            // advance is 70. Call the measured width m. For non-centered text the offset is 100 -
            // (70 + m) + 20 = 50 - m.
            return alignmentOffset + Math.abs(lineLeft);
        }

        return 0.0F;
    }

    /**
     * This mirrors the left version for direction -1. It returns 0 unless the line is ellipsized
     * and its right edge lies beyond the layout width.
     */
    public static final float computeRightEllipsisOffset(Layout layout, int lineIndex, Paint paint) {
        ActivityHolder holder = AppState.current;
        if (layout.getEllipsisCount(lineIndex) > 0 &&
                layout.getParagraphDirection(lineIndex) == -1 &&
                layout.getWidth() < layout.getLineRight(lineIndex)) {

            int lineStart = layout.getLineStart(lineIndex);
            int ellipsisStart = layout.getEllipsisStart(lineIndex);

            float ellipsisAdvance = layout.getPrimaryHorizontal(lineStart + ellipsisStart);
            float rightEdge = layout.getLineRight(lineIndex);

            // The ellipsis end is the distance from the ellipsis start to the line's right edge,
            // plus the measured width.
            float ellipsisEndX = rightEdge - ellipsisAdvance + paint.measureText("");
            Layout.Alignment alignment = layout.getParagraphAlignment(lineIndex);

            float alignmentOffset;
            if (alignment == Layout.Alignment.ALIGN_CENTER) {
                // The result is usually negative, which shifts the line left. For example, with
                // width 100, lineRight 120 and the ellipsis at x 40, the end is 80 + m. Centered
                // gives -20 - (20 - m) / 2. Other alignments give -20 - (20 - m) = m - 40.
                alignmentOffset = (layout.getWidth() - layout.getLineRight(lineIndex)) -
                        (layout.getWidth() - ellipsisEndX) / 2.0F;
            } else {
                alignmentOffset = (layout.getWidth() - layout.getLineRight(lineIndex)) -
                        (layout.getWidth() - ellipsisEndX);
            }

            return alignmentOffset;
        }

        return 0.0F;
    }
}
