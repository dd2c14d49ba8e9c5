/*
 * Groups the three window calls a popup needs, so PopupPositionerBase and
 * GestureExclusionPositioner can differ only in gesture exclusion.
 */
package app.popup;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import androidx.compose.ui.window.PopupLayout;

public interface PopupPositioner {

  void updateLayout(WindowManager windowManager, PopupLayout popupLayout, WindowManager.LayoutParams layoutParams);

  void getVisibleFrame(Rect rect, View view);

  void setExclusionRect(PopupLayout popupLayout, int width, int height);
}
