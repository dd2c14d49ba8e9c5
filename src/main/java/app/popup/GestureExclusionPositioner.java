/*
 * Positioner that excludes the popup's whole area from system gestures and keeps the base class's
 * layout and frame methods.
 */
package app.popup;

import android.graphics.Rect;

import androidx.compose.ui.window.PopupLayout;

import collections.CollectionUtils;

public final class GestureExclusionPositioner extends PopupPositionerBase {

    @Override
    public final void setExclusionRect(PopupLayout popupLayout, int width, int height) {
        Rect[] rectArr = {new Rect(0, 0, width, height)};
        popupLayout.setSystemGestureExclusionRects(CollectionUtils.listOf(rectArr));
    }
}
