package app.actions;

import app.browser.CallbackDispatcher2;

import kotlin.jvm.functions.Function0;

/**
 * Lazy initializer whose kind picks what it builds: kind 22 builds the Wi-Fi change callback of a
 * WifiAutoplayController (CallbackDispatcher2 branch 20, which sets both autoplay permissions from
 * the connection state).
 */
public final class WifiChangedLazyInitializer implements Function0 {
    public final int kind;
    public final Object owner;

    public WifiChangedLazyInitializer(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 22:
                return new CallbackDispatcher2(20, this.owner);
            default:
                throw new IllegalStateException("WifiChangedLazyInitializer kind " + this.kind);
        }
    }
}
