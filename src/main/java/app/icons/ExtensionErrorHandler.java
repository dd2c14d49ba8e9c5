package app.icons;

import app.util.Unit;

import app.functions.BiFunction;

import app.intrinsics.Intrinsics;

import app.logging.Logger;

import app.state.ContextMenuSession;

import app.engine.EngineRequest;

/**
 * Two-argument callback whose behaviour depends on kind. Kind 0 logs an install failure; every
 * other kind returns true.
 */
public final class ExtensionErrorHandler implements BiFunction {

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
                Intrinsics.e(str, "<unused var>");
                Intrinsics.e(throwable, "throwable");
                // Only the throwable reaches the log; the string argument is not used.
                Logger.Companion.error("Could not install browser-icons extension", throwable);
                return Unit.INSTANCE;
            case 1:
                ContextMenuSession contextMenuSession = (ContextMenuSession) first;
                EngineRequest engineRequest = (EngineRequest) second;
                Intrinsics.e(contextMenuSession, "<unused var>");
                Intrinsics.e(engineRequest, "<unused var>");
                return Boolean.TRUE;
            // Kind 1 and every unlisted kind behave the same: both arguments are passed to
            // Intrinsics.e and the result is true.
            default:
                ContextMenuSession contextMenuSession2 = (ContextMenuSession) first;
                EngineRequest engineRequest2 = (EngineRequest) second;
                Intrinsics.e(contextMenuSession2, "<unused var>");
                Intrinsics.e(engineRequest2, "<unused var>");
                return Boolean.TRUE;
        }
    }
}
