/*
 * Applies a requested active or inactive flag to a shared CameraControlState when run. Switching
 * to inactive fails any pending completer with OperationCanceledException. Switching to active,
 * when needsUpdate is set, schedules follow-up work on the control's executor.
 */
package app.dispatch;

import app.bridge.KindedResolver;

import K.Futures;

import androidx.camera.core.CameraControl;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import x.ControlLock;

public final class ActiveStateUpdater implements Runnable
{

    public final CameraControlState control;

    public final boolean enabled;

    public ActiveStateUpdater( CameraControlState control, boolean active )
    {
        enabled = active;
        this.control = control;
    }

    @Override
    public final void run()
    {
        CameraControlState control = this.control;
        boolean enabled = this.enabled;
        boolean active = control.active;
        // Returning early when the state already matches makes repeated runs with the same flag a
        // no-op.
        if( active == enabled )
        {
            return;
        }
        control.active = (enabled);
        if( !enabled )
        {
            CameraControl.OperationCanceledException exception =
                    new CameraControl.OperationCanceledException( "The camera control has became inactive." );
            if( control.completer != null )
            {
                control.completer.setException( exception );
                // Clearing the completer after failing it keeps a later deactivation from failing
                // it twice.
                control.completer = ( null );
            }
            return;
        }
        if( control.needsUpdate )
        {
            ControlLock lock = control.lock;
            java.util.concurrent.Executor executor = control.executor;
            // The listener is run on control.executor once the future completes.
            Futures.nonCancellationPropagating( CallbackToFutureAdapter.getFuture( new KindedResolver( 10, lock ) ) ).addListener( new ActionRunnable( 0, control ), executor );
            // Clearing the flag means the update is scheduled once per activation.
            control.needsUpdate = ( false );
        }
    }
}
