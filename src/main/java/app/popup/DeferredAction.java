/*
 * Runnable whose kind picks one of fifteen branches covering camera capture, keyboard focus,
 * side-sheet settling, dialog layout, WebSocket writing, surface processing and pull-to-refresh.
 * Each branch casts target to the type its kind expects, so a mismatched pair makes run fail with
 * ClassCastException. Any kind above 13 takes the default branch, which schedules a refresh task.
 */
package app.popup;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.CaptureSession;
import androidx.camera.camera2.internal.ProcessingCaptureSession;
import androidx.camera.core.ImageCaptureException;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessorNode;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.talvono.browser.oversea.view.BrowserSearchView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.io.IOException;
import java.util.AbstractMap;
import java.util.Collection;

import app.animation.ViewController;
import app.dialog.ConfirmDialog;
import app.media.Logger;
import app.settings.provider.ActivityUtils;
import dragging.DragHelper;
import functions.Function0;
import imagecapture.CallbackRequest;
import imagecapture.CaptureRequestQueue;
import processing.OutputEdge;
import refresh.RefreshTask;
import searchview.SearchInputHolder;
import websocket.WebSocketConnection;

/**
 * Runnable that performs one of several unrelated actions, selected by kind.
 */
public final class DeferredAction implements Runnable {
    /**
     * Chooses the branch in run; 0 to 13 have their own cases and any other value takes the
     * default refresh branch.
     */
    public final int kind;
    public final Object target;

    public DeferredAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public DeferredAction(CallbackRequest request, ImageCaptureException exception) {
        kind = 3;
        target = request;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                ((Function0) target).invoke();
                return;
            }
            case 1: {
                // Showing the keyboard and requesting focus both act on the holder's input, which
                // is cast to EditText.
                SearchInputHolder holder = ((BrowserSearchView) target).inputHolder;
                ActivityUtils.showKeyboard((EditText) holder.input);
                ((EditText) holder.input).requestFocus();
                return;
            }
            case 2: {
                CaptureRequestQueue queue = (CaptureRequestQueue) target;
                // Clearing currentRequest before processNext means the finished request is no
                // longer current when the next one is picked.
                queue.currentRequest = null;
                queue.processNext();
                return;
            }
            case 3: {
                CallbackRequest request = (CallbackRequest) target;
                request.verifyNotInvoked();
                request.markInvoked();
                throw new IllegalStateException("One and only one callback is allowed.");
            }
            case 4: {
                ((Camera2CameraImpl.c_2) target).a();
                return;
            }
            case 5: {
                SideSheetBehavior.c_2 tracker = (SideSheetBehavior.c_2) target;
                tracker.b = false;
                SideSheetBehavior sideSheetBehavior = tracker.this$0;
                DragHelper dragHelper = sideSheetBehavior.i;
                if (dragHelper == null || !dragHelper.continueSettling()) {
                    if (sideSheetBehavior.h==2) {
                        sideSheetBehavior.x(tracker.a);
                        return;
                    }
                    return;
                }
                tracker.a(tracker.a);
                return;
            }
            case 6: {
                ((CallbackToFutureAdapter.a_2) target).a(null);
                return;
            }
            case 7: {
                ((ViewController) target).update(true);
                return;
            }
            case 8: {
                ((SurfaceRequest) target).c();
                return;
            }
            case 9: {
                AbstractMap map = ((DualSurfaceProcessorNode) target).d;
                if (map != null) {
                    // Every output edge in the node's map is closed; a null map leaves nothing to
                    // close.
                    for (OutputEdge edge : (Collection<OutputEdge>) map.values()) {
                        edge.close();
                    }
                }
                return;
            }
            case 10: {
                ConfirmDialog confirmDialog = (ConfirmDialog) target;
                // A title that wraps to more than one line is start-aligned and a single line is
                // centred; before layout getLineCount returns 0, which also centres it.
                if (confirmDialog.binding.titleView.getLineCount() > 1) {
                    confirmDialog.binding.titleView.setGravity(Gravity.START);
                    return;
                }
                confirmDialog.binding.titleView.setGravity(Gravity.CENTER);
                return;
            }
            case 11: {
                WebSocketConnection connection = (WebSocketConnection) target;
                try {
                    // Keeps the IOException catch valid for a callee without a throws clause.
                    if (false) {
                        throw (IOException) null;
                    }
                    // Writes frames until writeNextFrame returns false. An IOException from any
                    // write goes to connection.fail with a null second argument and ends the loop.
                    do {
                    } while (connection.writeNextFrame());
                    return;
                } catch (IOException e) {
                    connection.fail(e, null);
                    return;
                }
            }
            case 12: {
                CaptureSession captureSession = (CaptureSession) target;
                // The synchronized block makes the emptiness check, the call and the clear one
                // step for other threads locking on the same object.
                synchronized (captureSession.a) {
                    if (!captureSession.b.isEmpty()) {
                        try {
                            captureSession.n(captureSession.b);
                        } finally {
                            // The finally clears the collection even if the call throws, so its
                            // entries are not passed again on a later run.
                            captureSession.b.clear();
                        }
                    }
                }
                return;
            }
            case 13: {
                ProcessingCaptureSession processingCaptureSession = (ProcessingCaptureSession) target;
                Logger.isLoggable(3, "ProcessingCaptureSession");
                processingCaptureSession.a.h();
                return;
            }
            default: {
                SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) target;
                ViewGroup.MarginLayoutParams marginLayoutParams = SmartRefreshLayout.Y0;
                smartRefreshLayout.getClass();
                // The refresh task is posted with a 2000 ms delay rather than run now, so this
                // branch returns at once.
                RefreshTask refreshTask = new RefreshTask(smartRefreshLayout, 0 , false);
                smartRefreshLayout.J0.postDelayed(refreshTask, 2000);
            }
        }
    }
}
