package app.popup;

import androidx.compose.ui.unit.LayoutDirection;

import geometry.PixelRect;

/**
 * Calculates the position of a popup in parent bounds.
 */
public interface PopupPositionProvider {
    /**
     * Calculate the position to place the popup
     *
     * @param anchorBounds         bounds of the anchor
     * @param windowSize           window size
     * @param layoutDirection      layout direction requested for the popup
     * @param popupContentSize     the calculated size of the popup's content
     * @return position of the popup
     */
    long calculatePosition(PixelRect anchorBounds, long windowSize, LayoutDirection layoutDirection, long popupContentSize);
}
