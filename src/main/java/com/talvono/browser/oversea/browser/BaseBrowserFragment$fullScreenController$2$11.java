package com.talvono.browser.oversea.browser;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * The bound method reference the factories of BaseBrowserFragment pass on: the receiver, owner,
 * name and JVM signature come from the caller, invoke calls that method on the receiver.
 */
public final class BaseBrowserFragment$fullScreenController$2$11 extends FunctionReferenceImpl implements Function0 {
    public BaseBrowserFragment$fullScreenController$2$11(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke() {
        ((BaseBrowserFragment) this.receiver).updateBottomBarVisible();
        return Unit.INSTANCE;
    }
}
