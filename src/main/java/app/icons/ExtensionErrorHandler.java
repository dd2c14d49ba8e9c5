/*
 * Two-argument Kotlin callback whose behaviour is picked by kind. Kind 0 logs a failed install of
 * the browser-icons extension and returns Unit. Every other kind accepts a session and a hit
 * result and returns true. Arguments are cast to each branch's types, so wrong types throw
 * ClassCastException.
 */
package app.icons;

import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;

import mozilla.components.support.base.log.logger.Logger;

import mozilla.components.browser.state.state.SessionState;

import mozilla.components.concept.engine.HitResult;

public final class ExtensionErrorHandler implements Function2 {

    public final int kind;

    public ExtensionErrorHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                String str = (String) first;
                Throwable throwable = (Throwable) second;
                // The string argument is not used, but a null one still throws at this check; only
                // the throwable reaches the log.
                Intrinsics.checkNotNullParameter(str, "<unused var>");
                Intrinsics.checkNotNullParameter(throwable, "throwable");
                Logger.Companion.error("Could not install browser-icons extension", throwable);
                return Unit.INSTANCE;
            case 1:
                SessionState contextMenuSession = (SessionState) first;
                HitResult engineRequest = (HitResult) second;
                Intrinsics.checkNotNullParameter(contextMenuSession, "<unused var>");
                Intrinsics.checkNotNullParameter(engineRequest, "<unused var>");
                return Boolean.TRUE;
            // Kind 1 and every unlisted kind behave the same: both arguments are passed to
            // Intrinsics.checkNotNullParameter and the result is true.
            default:
                SessionState contextMenuSession2 = (SessionState) first;
                HitResult engineRequest2 = (HitResult) second;
                Intrinsics.checkNotNullParameter(contextMenuSession2, "<unused var>");
                Intrinsics.checkNotNullParameter(engineRequest2, "<unused var>");
                return Boolean.TRUE;
        }
    }
}
