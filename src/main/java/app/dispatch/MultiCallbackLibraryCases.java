/*
 * Lets one object stand in for several callback interfaces, with each method casting the shared
 * target to the type it needs and delegating to it. Only attachCompleter and transform read kind;
 * apply, accept, onCaptureCompleted, getCharacteristic and onCancel behave the same for every
 * kind. The instance holds no mutable state of its own, so any effects land in the target, such as
 * the completer that attachCompleter stores.
 */
package app.dispatch;

import E.KindedTask;

import H.CaptureResult;

import app.bridge.CharacteristicsReader;

import R0.TransferFunction;
import R0.ParametricCurve;

import T1.ResultCallback;

import K.CancelListener;

import com.google.common.util.concurrent.ListenableFuture;

import P.SurfaceOutputImpl;

import app.results.ResultListener;

import app.characteristics.CharacteristicsSource;

import x.CameraRepository;
import x.SessionCallbacks;

import y.CharacteristicsCache;

import kotlin.ranges.RangesKt;

import android.hardware.camera2.CameraCharacteristics;
import androidx.camera.core.k_2;
import androidx.compose.ui.graphics.colorspace.Rgb;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.fragment.app.SpecialEffectsController;

import github.leavesczy.matisse.internal.MatisseActivity;
import github.leavesczy.matisse.internal.logic.MatisseViewModel;

import java.util.Map;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

/**
 * One object serving several callback interfaces. Only attachCompleter, transform and
 * onFragmentResult branch on kind; everywhere else target must simply have the type that method
 * casts it to, or a ClassCastException follows.
 * Library internals split from MultiCallback (CameraX camera2 futures, capture and
 * characteristics, Compose colour spaces, Matisse permissions, fragment special effects); no
 * caller in the app constructs these.
 */
public final class MultiCallbackLibraryCases
        implements CallbackToFutureAdapter.Resolver, CaptureResult.Listener, CharacteristicsSource, ResultListener, TransferFunction, ResultCallback, CharacteristicsReader, CancelListener
{
    /**
     * Read only by attachCompleter and transform; it is fixed at construction, like target.
     */
    public final int kind;
    public final Object target;

    public MultiCallbackLibraryCases( final int kind , final Object target )
    {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Ignores its Void argument and builds a new future on each call, resolved through a kind 12
     * KindedTask over the holder's owner callbacks.
     */
    @Override
    public ListenableFuture apply( Object o )
    {
        Void unused = (Void) o;
        SessionCallbacks callbacks = ( (CameraRepository.Holder) target ).owner.callbacks;
        return CallbackToFutureAdapter.getFuture( new KindedTask( 12 , callbacks ) );
    }

    @Override
    public void accept( Object value )
    {
        Map<String, Boolean> results = (Map) value;
        int i = github.leavesczy.matisse.internal.MatisseActivity.H;
        MatisseActivity matisseActivity = (MatisseActivity) target;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter( results , "result" );
        MatisseViewModel viewModel = matisseActivity.J();
        // Starts true, so an empty result map counts as all granted. The first false value ends
        // the scan and reports false, and a null value throws NullPointerException when unboxed.
        boolean allGranted = true;
        if( !results.isEmpty() )
        {
            for( Map.Entry e : results.entrySet() )
            {
                Boolean bool = ( (Boolean) e.getValue() );
                if( !bool.booleanValue() )
                {
                    allGranted = false;
                    break;
                }
            }
        }
        viewModel.m( allGranted );
    }

    @Override
    public void onCaptureCompleted( CaptureResult captureResult )
    {
        // c is incremented while the monitor of counter.a is held; m then runs after that block,
        // outside the lock.
        k_2 counter = (k_2) target;
        synchronized( counter.a )
        {
            counter.c++;
        }
        counter.m( captureResult );
    }

    @Override
    public Object getCharacteristic( CameraCharacteristics.Key key )
    {
        return ( (CharacteristicsCache) target ).get( key );
    }

    /**
     * The returned string becomes the future's debug label. Kind 0 hands the completer to a
     * TaskRunnable on the control's executor, so completion happens there later. Kind 5 stores the
     * completer in the SurfaceOutputImpl, and every other kind stores it in the Waiter.
     */
    @Override
    public Object attachCompleter( CallbackToFutureAdapter.Completer k )
    {
        switch( kind )
        {
            case 0:
            {
                CameraControlState control = (CameraControlState) target;
                control.getClass();
                TaskRunnable runnable = new TaskRunnable( control, 0, k );
                Executor executor = control.executor;
                executor.execute( runnable );
                return "clearCaptureRequestOptions";
            }
            case 5:
            {
                SurfaceOutputImpl impl = (SurfaceOutputImpl) target;
                impl.completer = k;
                return "SurfaceOutputImpl close future complete";
            }
            default:
            {
                CameraRepository.Waiter waiter = (CameraRepository.Waiter) target;
                waiter.completer = k;
                return "waitFor3AResult";
            }
        }
    }

    @Override
    public double transform( double x )
    {
        switch( kind )
        {
            case 6:
            {
                Rgb rgb = (Rgb) target;
                // coerceIn bounds the transformed value by rgb.e and rgb.f, and throws if the
                // lower bound exceeds the upper one.
                return RangesKt.coerceIn( rgb.k.transform( x ) , rgb.e , rgb.f );

            }
            default:
            {
                ParametricCurve curve = (ParametricCurve) target;
                double scale = curve.scale;
                double threshold = curve.threshold;
                double slope = curve.linearSlope;
                // Both branches are computed, but only one is returned. Example: gamma 2, scale 1,
                // slope 2, threshold 0.1 and zero offsets give a switch point of 0.2; x = 0.64
                // returns sqrt(0.64) = 0.8, while x = 0.1 returns 0.1 / 2 = 0.05.
                boolean powerSegment = (x >= (threshold * slope));
                double exponent = 1 / (curve.gamma);
                double pow = (Math.pow( (x - (curve.powOffset)) , exponent ) - (curve.powSubtract));
                double linear = (x - (curve.linearOffset));

                return (powerSegment ? (pow / scale) : (linear / slope));
            }
        }
    }

    @Override
    public void onCancel()
    {
        SpecialEffectsController.Operation operation = (SpecialEffectsController.Operation) target;
        // Throws if target is null, before a() is called on the operation.
        Intrinsics.checkNotNullParameter( operation , "this$0" );
        operation.a();
    }
}
