/*
 * Runs one action per call against a single target object, with the action picked by kind. Every
 * case except 5 is a short delegation that casts target and calls into it, sometimes after a null
 * check. Case 5 walks a hash table of semantics entries twice. The first walk sends new or changed
 * node texts to the content-capture session by comparing them with the snapshots held in
 * captureManager.n. The second walk rebuilds those snapshots. State lives only in the targets:
 * case 0 clears the completer field, and case 5 rewrites n, o and p.
 */
package app.dispatch;

import E.PlaybackController;
import E.KindedRunnable;

import G.Session;

import P.OutputPipeline;

import A.ComparatorUtils;

import app.core.StreamUtils;

import b0.SparseMap;
import b0.MutableMap;

import i1.NodeSnapshot;
import i1.SemanticsEntry;

import j1.SessionHolder;
import j1.SemanticsIds;

import m1.SemanticsConfiguration;

import androidx.activity.ComponentActivity;
import androidx.camera.camera2.internal.Camera2CameraImpl;
import androidx.camera.camera2.internal.ProcessingCaptureSession;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.compose.ui.contentcapture.AndroidContentCaptureManager;
import androidx.compose.ui.platform.AndroidComposeView;
import androidx.compose.ui.semantics.SemanticsConfigurationKt;
import androidx.compose.ui.semantics.SemanticsNode;
import androidx.compose.ui.semantics.SemanticsProperties;
import androidx.compose.ui.semantics.SemanticsPropertyKey;
import androidx.compose.ui.text.AnnotatedString;
import androidx.concurrent.futures.CallbackToFutureAdapter;

import com.liulishuo.okdownload.core.cause.EndCause;


import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;

import android.view.autofill.AutofillId;
import android.view.contentcapture.ContentCaptureSession;

import com.liulishuo.okdownload.DownloadTask;

/**
 * Runnable whose behaviour is picked by kind. target must have the type that branch casts to, and
 * every kind above 10 falls to the default branch.
 * Library internals split from ActionRunnable (CameraX camera2 control, capture session and
 * output pipeline, Compose content capture, a media session, androidx.activity, okdownload
 * dispatcher); no caller in the app constructs these kinds.
 */
public final class ActionRunnableLibraryCases implements Runnable {

    /**
     * Set once in the constructor and never changed, so an instance always runs the same branch; 0
     * through 10 have cases, and any other value, negative ones included, reaches default.
     */
    public final int kind;

    /**
     * Shared by every branch but cast to a different type in each; a target of the wrong type
     * fails with ClassCastException on the first run, not at construction.
     */
    public final Object target;

    /**
     * Stores both values without checks; a null target fails only when run dereferences it.
     */
    public ActionRunnableLibraryCases( final int kind , final Object target )
    {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run()
    {

        switch( this.kind )
        {
            // getClass() has no effect beyond throwing NullPointerException when the task's
            // dispatcher is null; otherwise this case does nothing.
            case 10:
                ( (DownloadTask) target ).dispatcher.getClass();
                return;
            // Completes the stored completer with null at most once. Because the field is cleared
            // afterwards, a second run, or a run before any completer was stored, finds null and
            // returns.
            case 0:
                CameraControlState control = (CameraControlState) target;
                CallbackToFutureAdapter.Completer completer = control.completer;
                if( completer != null )
                {
                    completer.set( null );
                    control.completer = null;
                }
                return;
            case 1:
                ( (PlaybackController) target ).resume();
                return;
            case 2:
                Session session = (Session) target;
                session.flush();

                session.release();
                return;
            case 3:
                ( (Camera2CameraImpl.b_2) target ).a();
                return;
            // cancel(true) asks for cancellation with interruption allowed; a future that has
            // already completed is left as it is.
            case 4:
                ( (CallbackToFutureAdapter.SafeFuture) target ).cancel( true );
                return;
            // Nothing happens unless captureManager.c() returns true; only that path rewrites the
            // snapshots and the o and p fields.
            case 5:
                AndroidContentCaptureManager captureManager =
                        (AndroidContentCaptureManager) target;
                if( captureManager.c() )
                {
                    AndroidComposeView view =
                            captureManager.a;
                    // These three calls run before the tree is read; m and l both receive the
                    // current root from a() and the previous root snapshot o, which is replaced
                    // only at the end of this branch.
                    view.s( true );
                    captureManager.m( view.getSemanticsOwner().a() ,
                            captureManager.o );
                    captureManager.l(
                            view.getSemanticsOwner().a() ,
                            captureManager.o );
                    // The table read here is compared with the snapshots left in n by the previous
                    // run. n is cleared only after this pass, so each node is judged new or
                    // existing against the old state.
                    SparseMap tree = captureManager.b();
                    long[] metadata = tree.metadata;
                    // lastGroup is metadata.length - 2. With three words it is 1, so groups 0 and
                    // 1 are visited; with fewer than two words it is negative and the whole diff
                    // walk is skipped.
                    int lastGroup = metadata.length - 2;
                    MutableMap<NodeSnapshot> currentNodes =
                            captureManager.n;
                    // Visits every occupied slot: each metadata word holds eight control bytes,
                    // a byte below 0x80 marks a filled slot.
                    if( lastGroup >= 0 )
                    {
                        int group = 0;
                        while( true )
                        {
                            long word = metadata[group];
                            // A group that fails this mask test is skipped whole, without any of
                            // its slots being examined.
                            if( ( ( ( ( ~word ) << 7 ) & word ) & -9187201950435737472L ) != -9187201950435737472L )
                            {
                                // slotCount is 8 for every group below lastGroup and 7 for
                                // lastGroup itself. With lastGroup 1, group 0 gives ~(-1) = 0,
                                // shifted to 0, so 8 slots; group 1 gives ~0 = -1, shifted to 1,
                                // so 7 slots.
                                int slotCount = 8 - ( ( ~( group - lastGroup ) >>> 31 ) );
                                for( int slot = 0; slot < slotCount; slot++ )
                                {
                                    if( ( word & 255L ) < 128 )
                                    {
                                        // The slot index is group * 8 + slot, so group 1, slot 3
                                        // reads keys[11].
                                        int index = ( group << 3 ) + slot;
                                        int nodeId = ( (int[]) tree.keys )[index];

                                        // A null result means n holds no snapshot for this id,
                                        // which sends the node to the new-node branch below.
                                        NodeSnapshot old =
                                                currentNodes.get( nodeId );
                                        Object entryValue = tree.get( nodeId );
                                        SemanticsNode node;
                                        if( entryValue != null )
                                        {
                                            SemanticsEntry semanticsEntry = (SemanticsEntry) entryValue;
                                            node = semanticsEntry.node;
                                        } else
                                        {
                                            node = null;
                                        }
                                        // A key with no SemanticsEntry, or an entry whose node is
                                        // null, ends the run through fail. If fail ever returned,
                                        // throw null would raise a NullPointerException, so the
                                        // code below always has a node.
                                        if( node == null )
                                        {
                                            StreamUtils.fail( "no value for specified key" );
                                            throw null;
                                        }
                                        SemanticsConfiguration configuration =
                                                node.d;
                                        int id = node.g;
                                        // A new node has its text sent whenever the text property
                                        // is present; an existing node, in the else branch, sends
                                        // text only when its first text differs from the one in
                                        // its snapshot.
                                        if( old == null )
                                        {
                                            for( Map.Entry entry : configuration )
                                            {
                                                if( Intrinsics.areEqual( entry.getKey() , SemanticsProperties.t ) )
                                                {
                                                    List texts = SemanticsConfigurationKt.getOrNull(
                                                            configuration
                                                            , SemanticsProperties.t );
                                                    // Only the first AnnotatedString of the list is
                                                    // sent. When the property has no list, or an empty
                                                    // one, String.valueOf receives null and yields the
                                                    // text "null".
                                                    String text =
                                                            String.valueOf( texts != null
                                                                    ? (AnnotatedString) CollectionsKt.firstOrNull( texts )
                                                                    : null );
                                                    SessionHolder holder =
                                                            captureManager.c;

                                                    // Without a session holder nothing is sent, but the
                                                    // walk still continues, so n is rebuilt afterwards
                                                    // as usual.
                                                    if( holder != null )
                                                    {
                                                        ContentCaptureSession platformSession = holder.session;

                                                        int virtualId =
                                                                SemanticsIds.toVirtualId( holder.rootId );

                                                        // The virtual id comes from the holder's rootId and
                                                        // the child id from the node's id. A null AutofillId
                                                        // is treated as fatal through fail, with the same
                                                        // throw null backstop.
                                                        AutofillId autofillId =
                                                                SessionHolder.AutofillApi.newAutofillId( platformSession , virtualId , id );
                                                        if( autofillId != null )
                                                        {
                                                            SessionHolder.AutofillApi
                                                                    .setText( platformSession , autofillId , text );
                                                        } else
                                                        {
                                                            StreamUtils.fail( "Invalid content capture ID" );
                                                            throw null;
                                                        }
                                                    }
                                                }
                                            }
                                        } else
                                        {
                                            for( Map.Entry entry : configuration )
                                            {
                                                if( Intrinsics.areEqual( ( (SemanticsPropertyKey) entry.getKey() ) , SemanticsProperties.t ) )
                                                {
                                                    SemanticsPropertyKey key =
                                                            SemanticsProperties.t;
                                                    // The old snapshot's node field is read as a
                                                    // SemanticsConfiguration, so the comparison is
                                                    // between the stored configuration and the current
                                                    // one.
                                                    Object oldConfig =
                                                            old.node;
                                                    Object oldTexts = SemanticsConfigurationKt.getOrNull(
                                                            (SemanticsConfiguration)
                                                                    oldConfig , key );

                                                    AnnotatedString oldText;
                                                    if( oldTexts != null )
                                                    {
                                                        Object first =
                                                                CollectionsKt.firstOrNull( (List) oldTexts );
                                                        oldText =
                                                                (AnnotatedString) first;
                                                    } else
                                                    {
                                                        oldText = null;
                                                    }
                                                    SemanticsPropertyKey newKey =
                                                            SemanticsProperties.t;
                                                    Object newTexts = SemanticsConfigurationKt.getOrNull(
                                                            configuration , newKey );

                                                    AnnotatedString newText;
                                                    if( newTexts != null )
                                                    {
                                                        newText = (AnnotatedString) CollectionsKt.firstOrNull( (List) newTexts );
                                                    } else
                                                    {
                                                        newText = null;
                                                    }
                                                    // areEqual accepts nulls, so text that appears or
                                                    // disappears counts as a change and is sent; equal
                                                    // texts send nothing.
                                                    if( !Intrinsics.areEqual( oldText , newText ) )
                                                    {
                                                        String changedText = String.valueOf( newText );
                                                        SessionHolder changedHolder =
                                                                captureManager.c;

                                                        if( changedHolder != null )
                                                        {
                                                            ContentCaptureSession changedSession =
                                                                    changedHolder.session;

                                                            int changedVirtualId =
                                                                    SemanticsIds.toVirtualId( changedHolder.rootId );

                                                            AutofillId changedId = SessionHolder.AutofillApi.newAutofillId( changedSession , changedVirtualId , id );
                                                            if( changedId != null )
                                                            {
                                                                SessionHolder.AutofillApi
                                                                        .setText( changedSession , changedId , changedText );
                                                            } else
                                                            {
                                                                StreamUtils.fail( "Invalid content capture ID" );
                                                                throw null;
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    // Shifting by eight brings the next slot's control byte into
                                    // the low bits tested above.
                                    word >>= 8;
                                }
                                // Only the lastGroup pass has seven slots, so this break and the
                                // group == lastGroup check below both end the walk after the same
                                // group.
                                if( slotCount != 8 )
                                {
                                    break;
                                }
                            }
                            if( group == lastGroup )
                            {
                                break;
                            } else
                            {
                                group++;
                            }
                        }
                    }
                    // Clearing here, after the diff, is what lets this run compare against the
                    // previous snapshots; clearing earlier would make every node look new and send
                    // every text again.
                    currentNodes.clear();
                    // A second walk, over a fresh b() result, stores one snapshot per current node
                    // keyed by its id, so the next run diffs against exactly this set.
                    SparseMap refreshedTree = captureManager.b();
                    int[] keys = refreshedTree.keys;

                    Object[] values = refreshedTree.values;
                    long[] refreshedMetadata = refreshedTree.metadata;

                    // The same group and slot walk as the diff above, but it reads keys and values
                    // directly at each index instead of looking nodes up by id.
                    int lastRefreshedGroup = refreshedMetadata.length - 2;
                    if( lastRefreshedGroup >= 0 )
                    {
                        int group = 0;
                        while( true )
                        {
                            long word = refreshedMetadata[group];
                            if( ( ( ( ( ~word ) << 7 ) & word ) & -9187201950435737472L ) != -9187201950435737472L )
                            {
                                int slotCount = 8 - ( ( ~( group - lastRefreshedGroup ) >>> 31 ) );
                                for( int slot = 0; slot < slotCount; slot++ )
                                {
                                    if( ( word & 255L ) < 128 )
                                    {
                                        int index = ( group << 3 ) + slot;
                                        int nodeId = keys[index];
                                        // Each snapshot pairs the node in values[index] with
                                        // another b() result; a value that is not a SemanticsEntry
                                        // throws ClassCastException.
                                        currentNodes.put( nodeId , new NodeSnapshot(
                                                ( (SemanticsEntry) values[index] ).node , captureManager.b() ) );
                                    }
                                    word >>= 8;
                                }
                                if( slotCount != 8 )
                                {
                                    break;
                                }
                            }
                            if( group == lastRefreshedGroup )
                            {
                                break;
                            } else
                            {
                                group++;
                            }
                        }
                    }

                    // The root snapshot o is replaced last, after m and l at the top of this
                    // branch have used the previous one; p is then set to false.
                    captureManager.o = ( new NodeSnapshot(
                            view.getSemanticsOwner().a() ,
                            captureManager.b() ) );
                    captureManager.p = ( false );
                    return;
                }
                return;
            case 6:
                OutputPipeline pipeline =
                        (OutputPipeline) target;
                // getClass() only throws when target is null, before anything is posted; the real
                // work is a kind 6 KindedRunnable, whose timing depends on the executor that
                // ComparatorUtils.mainExecutor() returns.
                pipeline.getClass();
                Executor executor = ComparatorUtils.mainExecutor();
                executor.execute( new KindedRunnable( 6 , pipeline ) );
                return;
            case 7:
                ( (OutputPipeline.Closer) target ).close();
                return;
            case 8:
                ComponentActivity activity = (ComponentActivity) target;

                // Calls ComponentActivity.t and swallows exactly two failures, each matched by its
                // full message text. Any other message is rethrown, including a null message,
                // because areEqual returns false for null against a string.
                Intrinsics.checkNotNullParameter( activity , "this$0" );
                try
                {

                    androidx.activity.ComponentActivity.t( activity );
                } catch( IllegalStateException e )
                {
                    if( !Intrinsics.areEqual( e.getMessage() , "Can not perform this action after onSaveInstanceState" ) )
                    {
                        throw e;
                    }
                } catch( NullPointerException e2 )
                {
                    if( !Intrinsics.areEqual( e2.getMessage() , "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference" ) )
                    {
                        throw e2;
                    }
                }
                return;
            case 9:
                // Reports each task in the list as ended with EndCause.CANCELED and no exception,
                // in list order. An empty list does nothing, and a null element throws
                // NullPointerException.
                for( DownloadTask task : (ArrayList<DownloadTask>) target )
                {
                    task.dispatcher.dispatchEnd( task , EndCause.CANCELED , null );
                }

                return;

            default:
                // Reached by every kind outside 0 to 10; target must then be a DeferrableSurface.
                ProcessingCaptureSession.n.remove( (DeferrableSurface) target );
        }

    }
}
