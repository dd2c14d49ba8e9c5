/*
 * Accepts any non-null hit result and always returns null; one shared instance serves every caller
 * because it holds no state.
 */
package app.contextmenu;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.concept.engine.HitResult;

public final class NoOpHitResultAction implements Function1 {

    public static final NoOpHitResultAction INSTANCE = new NoOpHitResultAction();

    @Override
    public Object invoke(Object obj) {
        Intrinsics.checkNotNullParameter((HitResult) obj, "it");
        return null;
    }
}
