/*
 * Geometry helpers for camera surfaces. createTransform builds a matrix that maps a source
 * rectangle to a target through rotation and mirroring; the other methods check crop, quarter-turn
 * rotation and aspect-ratio compatibility. rotateSize relies on normalizeDegrees and isRotated90
 * together.
 */
package app.camera;

import app.bridge.ItemInflater;

import app.common.ViewUtils;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.Size;

public final class SurfaceTransforms {

    public static final RectF NORMALIZED_RECT = new RectF(-1.0f, -1.0f, 1.0f, 1.0f);

    public static Matrix createTransform(RectF source, RectF target, int rotationDegrees, boolean mirror) {
        Matrix matrix = new Matrix();
        // The steps run in order: map the source onto the −1…1 square, rotate and mirror about its
        // centre at the origin, then map the square onto the target. Rotating before this mapping
        // would turn about the source's corner instead.
        matrix.setRectToRect(source, NORMALIZED_RECT, Matrix.ScaleToFit.FILL);
        matrix.postRotate(rotationDegrees);
        if (mirror) {
            matrix.postScale(-1.0f, 1.0f);
        }
        Matrix matrix2 = new Matrix();
        matrix2.setRectToRect(NORMALIZED_RECT, target, Matrix.ScaleToFit.FILL);
        matrix.postConcat(matrix2);
        return matrix;
    }

    public static boolean isCropped(Rect rect, Size size) {
        // Example: a 640 × 480 rect at (0, 0) on a 640 × 480 size is not cropped; any offset or
        // other size counts as cropped.
        return (rect.left == 0 && rect.top == 0 && rect.width() == size.getWidth() && rect.height() == size.getHeight()) ? false : true;
    }

    public static boolean isRotated90(int degrees) {
        if (degrees == 90 || degrees == 270) {
            return true;
        }
        if (degrees == 0 || degrees == 180) {
            return false;
        }
        // Only 0, 90, 180 and 270 are accepted, so callers pass normalised degrees.
        throw new IllegalArgumentException(ItemInflater.concat(degrees, "Invalid rotation degrees: "));
    }

    // Compares aspect ratios, allowing one pixel of rounding unless an exact match is requested.
    public static boolean isAspectCompatible(Size size, boolean exact, Size target) {
        float maxRatio;
        float minRatio;
        if (exact) {
            maxRatio = (float) size.getWidth() / size.getHeight();
            minRatio = maxRatio;
        } else {
            maxRatio = (size.getWidth() + 1.0f) / (size.getHeight() - 1.0f);
            minRatio = (size.getWidth() - 1.0f) / (size.getHeight() + 1.0f);
        }
        // With exact false, 1920 × 1080 spans 1919/1081 ≈ 1.7752 to 1921/1079 ≈ 1.7804; the test
        // passes when this range overlaps the target's own ±1 range.
        float targetMax = (target.getWidth() + 1.0f) / (target.getHeight() - 1.0f);
        float targetMin = (target.getWidth() - 1.0f) / (target.getHeight() + 1.0f);
        return maxRatio >= targetMin && targetMax >= minRatio;
    }

    public static Size toSize(Rect rect) {
        return new Size(rect.width(), rect.height());
    }

    public static Size rotateSize(Size size, int degrees) {
        boolean valid = degrees % 90 == 0;
        ViewUtils.checkArgumentWithMessage("Invalid rotation degrees: " + degrees, valid);
        if (isRotated90(normalizeDegrees(degrees))) {
            size = new Size(size.getHeight(), size.getWidth());
        }
        return size;
    }

    public static int normalizeDegrees(int degrees) {
        // Adding 360 before the second modulo keeps negatives in range: −90 becomes 270.
        return ((degrees % 360) + 360) % 360;
    }
}
