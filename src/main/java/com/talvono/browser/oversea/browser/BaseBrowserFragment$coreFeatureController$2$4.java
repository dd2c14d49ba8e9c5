package com.talvono.browser.oversea.browser;

import android.content.Context;
import android.view.View;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * The bound method reference the factories of BaseBrowserFragment pass on: the receiver, owner,
 * name and JVM signature come from the caller, invoke calls that method on the receiver.
 */
public final class BaseBrowserFragment$coreFeatureController$2$4 extends FunctionReferenceImpl implements Function2 {
    public BaseBrowserFragment$coreFeatureController$2$4(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return ((BaseBrowserFragment) this.receiver).getContextMenuCandidates((Context) p0, (View) p1);
    }
}
