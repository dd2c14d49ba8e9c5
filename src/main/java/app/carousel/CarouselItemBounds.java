/*
 * Holds a min and max size and a helper that returns 1 at f3, falling to 0 at f2.
 */
package app.carousel;

public abstract class CarouselItemBounds {
    public float maxSize;
    public float minSize;

    public static float inverseLerp(float f, float f2, float f3) {
        // Example: with f3 = 0, f2 = 10 and f = 4, the result is 1 - 0.4 = 0.6.
        return 1.0f - ((f - f3) / (f2 - f3));
    }
}
