/*
 * Aspect-ratio helpers for camera sizes. RatioComparator orders candidate ratios by how well each
 * one covers a target ratio's rectangle when both are drawn inside a base box. isSupported and
 * fitsMod16 decide whether a pixel size matches a ratio, allowing for sides padded to multiples of
 * 16.
 */
package app.camera;

import android.graphics.RectF;
import android.util.Rational;
import android.util.Size;

import app.common.ViewUtils;
import app.sizes.ToolbarDefaults;

import java.util.Comparator;

public final class AspectRatios {

    public static final Rational RATIO_4_3 = new Rational(4, 3);

    public static final Rational RATIO_3_4 = new Rational(3, 4);

    public static final Rational RATIO_16_9 = new Rational(16, 9);

    public static final Rational RATIO_9_16 = new Rational(9, 16);

    public static final class RatioComparator implements Comparator<Rational> {

        public final RectF targetRect;

        public final Rational baseRatio;

        public RatioComparator(Rational targetRatio, Rational baseRatio) {
            baseRatio = baseRatio == null ? new Rational(4, 3) : baseRatio;
            // A null base falls back to 4:3 above; the base must be stored before the target
            // rectangle is built, because toRect reads it.
            this.baseRatio = baseRatio;
            this.targetRect = toRect(targetRatio);
        }

        /**
         * Fits the ratio inside the base box, keeping one full side. With base 4:3, 16:9 is wider
         * and becomes 4 × 2.25, while 3:4 is narrower and becomes 2.25 × 3.
         */
        public final RectF toRect(Rational rational) {
            Rational base = this.baseRatio;
            if (rational.floatValue() == base.floatValue()) {
                return new RectF(0.0f, 0.0f, base.getNumerator(), base.getDenominator());
            }
            if (rational.floatValue() > base.floatValue()) {
                return new RectF(0.0f, 0.0f, base.getNumerator(), ((float) rational.getDenominator() * base.getNumerator()) / rational.getNumerator());
            }
            return new RectF(0.0f, 0.0f, ((float) rational.getNumerator() * base.getDenominator()) / rational.getDenominator(), base.getDenominator());
        }

        @Override
        public final int compare(Rational first, Rational second) {
            if (first.equals(second)) {
                return 0;
            }
            RectF firstRect = toRect(first);
            RectF secondRect = toRect(second);
            RectF target = this.targetRect;
            // A rectangle covers the target when it is at least as wide and as tall. With target
            // 16:9 (4 × 2.25), 4:3 covers with area 12 and 16:9 covers with area 9, so 16:9 sorts
            // first.
            boolean firstCovers = firstRect.width() >= target.width() && firstRect.height() >= target.height();
            boolean secondCovers = secondRect.width() >= target.width() && secondRect.height() >= target.height();
            if (firstCovers && secondCovers) {
                return (int) Math.signum((firstRect.width() * firstRect.height()) - (secondRect.width() * secondRect.height()));
            }
            if (firstCovers) {
                return -1;
            }
            if (secondCovers) {
                return 1;
            }
            // When neither covers, the larger overlap with the target sorts first, hence the
            // negation.
            return -((int) Math.signum(RatioComparator.overlapArea(firstRect, target) - RatioComparator.overlapArea(secondRect, target)));
        }

        /**
         * Every rectangle here starts at the origin, so the overlap is the smaller width times the
         * smaller height.
         */
        public static float overlapArea(RectF rectF, RectF other) {
            return (rectF.width() < other.width() ? rectF.width() : other.width()) * (rectF.height() < other.height() ? rectF.height() : other.height());
        }
    }

    public static boolean isSupported(Rational rational, Size size) {
        Size threshold = ToolbarDefaults.thresholdSize;
        if (rational == null) {
            return false;
        }
        if (rational.equals(new Rational(size.getWidth(), size.getHeight()))) {
            return true;
        }
        if (size.getWidth() * size.getHeight() < ToolbarDefaults.area(threshold)) {
            return false;
        }
        int width = size.getWidth();
        int height = size.getHeight();
        Rational inverse = new Rational(rational.getDenominator(), rational.getNumerator());
        int widthRemainder = width % 16;
        // If only the height is unaligned, the height scaled by the ratio must land near the
        // width. If only the width is unaligned, the width scaled by the inverse must land near
        // the height. If neither side is a multiple of 16, the result is false.
        if (widthRemainder != 0 || height % 16 != 0) {
            return widthRemainder == 0 ? fitsMod16(height, width, rational) : height % 16 == 0 && fitsMod16(width, height, inverse);
        }
        // Both sides aligned: first test the height less 16 against the width, then the width less
        // 16 against the height with the inverse ratio.
        if (fitsMod16(Math.max(0, height - 16), width, rational)) {
            return true;
        }
        width -= 16;
        return fitsMod16(Math.max(0, width), height, inverse);
    }

    // Checks whether the length scaled by the ratio lies within 16 pixels of the aligned length.
    public static boolean fitsMod16(int length, int alignedLength, Rational rational) {
        ViewUtils.checkArgument(alignedLength % 16 == 0);
        double numerator = (double) (rational.getNumerator() * length) / rational.getDenominator();
        // The scaled value must lie strictly between max(0, aligned − 16) and aligned + 16. For
        // 1920 × 1080 at 4:3, if the area check passes, 1080 × 4 / 3 = 1440 lies outside 1904 to
        // 1936, so the size is rejected.
        return numerator > ((double) Math.max(0, alignedLength - 16)) && (numerator > ((double) (alignedLength + 16)) ? 1 : (numerator == ((double) (alignedLength + 16)) ? 0 : -1)) < 0;
    }
}
