/*
 * Applies one of several single-argument mappings chosen by kind. Kinds 1 and 2 notify an engine
 * session observer, and kind 5 returns a field of a media resource. Kinds 9 to 11 take a tab state
 * object, and kinds 9 and 10 return a copy built through d9.p_2.a_2.a. Each case checks its
 * argument with Intrinsics, which throws on null. Any throwable, checked or not, leaves invoke
 * unchanged through sneakyThrow.
 */
package app.browser.dispatch;

import mozilla.components.concept.engine.EngineSession;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

// Library-internal cases of MappingFunction (android-components engine observers and tab state copies, Matisse); no caller constructs those kinds.
public final class MappingFunctionLibraryCases implements Function1 {

    public final int kind;

    public MappingFunctionLibraryCases(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object object) {
        // The try covers every case, so even the default case's IllegalArgumentException passes
        // through the catch and is rethrown as it is.
        try {
            switch (kind) {
                case 1: {
                    final EngineSession.Observer $this$notifyObservers = (EngineSession.Observer) object;
                    Intrinsics.checkNotNullParameter($this$notifyObservers, "$this$notifyObservers");
                    $this$notifyObservers.p();
                    return Unit.INSTANCE;
                }

                case 2: {
                    EngineSession.Observer observer = (EngineSession.Observer) object;
                    Intrinsics.checkNotNullParameter(observer, "$this$internalNotifyObservers");
                    // Kind 2 passes false to a different observer method than kind 1 calls.
                    observer.a(false);
                    return Unit.INSTANCE;
                }

                case 5: {
                    github.leavesczy.matisse.MediaResource mediaResource = (github.leavesczy.matisse.MediaResource) object;
                    Intrinsics.checkNotNullParameter(mediaResource, "it");
                    return mediaResource.a;
                }

                case 9: {
                    d9.p_2 tab = (d9.p_2) object;

                    Intrinsics.checkNotNullParameter(tab, "tab");
                    // The nested copy is built from the value of tab.h() first, then passed as the
                    // third argument of the new tab copy.
                    return d9.p_2.a_2.a(tab, null, null, d9.h_2.a(tab.h(), null, false, null, false, null, 111), null, 247);
                }

                case 10: {
                    d9.p_2 current = (d9.p_2) object;
                    Intrinsics.checkNotNullParameter(current, "current");

                    d9.l pullToRefresh = current.f();
                    // A missing pull-to-refresh value stays null. Only a present one is copied
                    // into the new tab.
                    d9.l copy = pullToRefresh != null ? d9.l.a(pullToRefresh, 509) : null;

                    current = d9.p_2.a_2.a(current, null, null, null, copy, 223);
                    return current;
                }

                case 11: {
                    d9.p_2 current = (d9.p_2) object;
                    Intrinsics.checkNotNullParameter(current, "current");

                    mozilla.components.concept.engine.mediasession.MediaSession.PlaybackState state = mozilla.components.concept.engine.mediasession.MediaSession.PlaybackState.UNKNOWN;
                    long currentTimeMillis = System.currentTimeMillis();

                    Intrinsics.checkNotNullParameter(null, "controller");
                    throw null;
                }

                default:
                    throw new IllegalArgumentException("kind " + kind);
            }
        } catch (Throwable error) {
            // sneakyThrow never returns, so this throw only satisfies the compiler, and the
            // original throwable keeps its type.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
