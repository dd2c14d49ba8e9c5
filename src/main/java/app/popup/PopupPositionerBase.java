/*
 * Default positioner: updateLayout and getVisibleFrame forward to the window manager and the view
 * and are final, so subclasses can change only setExclusionRect, which does nothing here.
 */
package app.popup;

import android.graphics.Rect;
import android.view.View;
import android.view.WindowManager;

import androidx.compose.ui.window.PopupLayout;

public class PopupPositionerBase implements PopupPositioner {

  @Override
  public final void updateLayout(WindowManager windowManager, PopupLayout popupView, WindowManager.LayoutParams layoutParams) {
    windowManager.updateViewLayout(popupView, layoutParams);
  }

  @Override
  public final void getVisibleFrame(Rect rect, View view) {
    // The frame is written into the caller's rect rather than returned.
    view.getWindowVisibleDisplayFrame(rect);
  }

  @Override
  public void setExclusionRect(PopupLayout popupLayout, int width, int height) {
    // Gesture exclusion needs API 29; GestureExclusionPositioner sets it there.
  }
}
