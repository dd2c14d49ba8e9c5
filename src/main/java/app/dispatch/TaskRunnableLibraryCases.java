/*
 * Runs one library callback chosen by kind, with each branch casting target and argument to the
 * types it needs. Kind 0 swaps in a new completer and, while the state is active, starts an update
 * whose listener runs on the state's executor. Kinds 2, 3 and 4 pass a value on to a listener, an
 * observer or a session manager. Kind 6 queues a runnable and drains the queue, and kinds 9 and 10
 * pass download events to the task's dispatcher. Kind 11 calls into the camera with a finally that
 * releases its lock, and every other kind, including 1, 5, 7, 8 and negatives, decrements a
 * session's surfaces.
 */
package app.dispatch;

import app.bridge.KindedResolver;

import K.Futures;

import E.RefreshTask;

import H.CameraStateMachine;
import H.CaptureResult;

import P.SurfaceOutputImpl;

import W1.SessionManager;

import x.ControlLock;

import x6.DownloadCallbacks;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicReference;

import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.ProcessingCaptureSession;
import androidx.camera.core.CameraControl;
import androidx.camera.core.k_2;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.core.impl.DeferrableSurfaces;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.lifecycle.DispatchQueue;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;

import kotlin.jvm.internal.Intrinsics;

/**
 * Runnable whose behaviour is picked by kind. target and argument must have the types that branch
 * casts to, and every kind above 11 falls to the default branch.
 * Library internals split from TaskRunnable (CameraX camera2 control, capture and state
 * machine, surface output, androidx.lifecycle DispatchQueue, okdownload dispatcher); no caller in
 * the app constructs these kinds.
 */
public final class TaskRunnableLibraryCases implements Runnable {

    public final Object argument;

    public final Object target;
    /**
     * Fixed at construction, so every run() of one instance takes the same branch.
     */
    public final int kind;

    public TaskRunnableLibraryCases( final Object target , final int kind , final Object argument )
    {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run()
    {
        switch( kind )
        {
            case 0:
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer) argument;
                CameraControlState state = (CameraControlState) target;
                // needsUpdate is set before anything else and cleared only after an update is
                // started, so an inactive state leaves it true.
                state.needsUpdate = ( true );
                CameraControl.OperationCanceledException exception =
                        new CameraControl.OperationCanceledException( "Camera2CameraControl was updated with new options." );
                // Only one completer is kept: a waiting one fails with OperationCanceledException
                // before the new one replaces it, so two calls in a row cancel the first caller's
                // future.
                CallbackToFutureAdapter.Completer previous = state.completer;
                if( previous != null )
                {
                    previous.setException( exception );
                    state.completer = null;
                }
                state.completer = ( completer );
                // While inactive the new completer is stored and nothing is started.
                if( !state.active )
                {
                    return;
                }
                ControlLock lock = state.lock;
                // getClass() here only forces a NullPointerException when lock is null, before any
                // future is built.
                lock.getClass();
                // The future made by KindedResolver kind 10 over the lock goes through
                // Futures.nonCancellationPropagating, and ActionRunnable kind 0 over the state is
                // added as its listener on state.executor.
                Futures.nonCancellationPropagating( CallbackToFutureAdapter.getFuture( new KindedResolver( 10, lock ) ) ).addListener( new ActionRunnable( 0, state ), state.executor );
                state.needsUpdate = false;
                return;
            case 2:
                k_2 counter = (k_2) target;
                // Throws NullPointerException on a null target before the listener is called.
                counter.getClass();
                ( (CaptureResult.Listener) argument ).onCaptureCompleted( counter );
                return;

            case 3:
                CameraStateMachine.Pending pending =
                        (CameraStateMachine.Pending) target;

                // The observer hears the change only while pending.active is true; once it is
                // false the change is dropped.
                if( pending.active.get() )
                {
                    CameraStateMachine.StateChange change =
                            (CameraStateMachine.StateChange) argument;
                    change.getClass();
                    CameraInternal.State peek = change.state;
                    pending.observer.onStateChanged( peek );
                }
                return;

            case 4:
            {
                SurfaceOutputImpl impl = (SurfaceOutputImpl) target;
                impl.getClass();
                // The manager is read from the AtomicReference when this runs, so whatever was set
                // last is used; a null there throws NullPointerException on register.
                SessionManager manager =
                        ( (AtomicReference<SessionManager>) argument ).get();
                manager.register( new RefreshTask( impl ) );
                return;
            }
            case 6:
                DispatchQueue dispatchQueue = (DispatchQueue) target;
                Intrinsics.checkNotNullParameter( dispatchQueue ,
                        "this$0" );
                Runnable runnable = (Runnable) argument;
                Intrinsics.checkNotNullParameter( runnable ,
                        "$runnable" );
                Queue<Runnable> tasks =
                        dispatchQueue.queue;
                // A refused offer throws IllegalStateException rather than dropping the runnable;
                // after a successful offer the queue is drained at once.
                if( tasks.offer( runnable ) )
                {
                    dispatchQueue.drainQueue();
                    return;
                }
                throw new IllegalStateException( "cannot enqueue any more runnables" );

            case 9:
                DownloadTask resumedTask = (DownloadTask) target;
                BreakpointInfo resumeInfo = (BreakpointInfo) argument;
                // The dispatcher's delegate must be a DownloadCallbacks or the cast throws; resume
                // is reported with false as its third argument.
                DownloadCallbacks callbacks = (DownloadCallbacks) resumedTask.dispatcher.delegate;
                callbacks.dispatchResume( resumedTask , resumeInfo , false );
                return;

            case 10:
                DownloadTask readyTask = (DownloadTask) target;
                Map<String, List<String>> headers = (Map) argument;
                // The headers map is passed through unchecked as Map<String, List<String>>.
                readyTask.dispatcher.dispatchReady( readyTask , headers );
                return;

            case 11:
                ArrayList arrayList = ( (ArrayList) argument );
                Camera2CameraImpl cameraImpl = ( (Camera2CameraImpl) target );
                ControlLock cameraLock = cameraImpl.h;
                try
                {
                    cameraImpl.I( arrayList );
                    return;
                } finally
                {
                    cameraLock.release();
                }

            default:
                DeferrableSurfaces.decrementAll( (
                        (ProcessingCaptureSession) target ).e );
                DeferrableSurface deferrableSurface =
                        (DeferrableSurface) argument;
                // The session's surfaces are decremented first; a null argument only skips the
                // call on it.
                if( deferrableSurface != null )
                {
                    deferrableSurface.b();
                }
        }
    }
}
