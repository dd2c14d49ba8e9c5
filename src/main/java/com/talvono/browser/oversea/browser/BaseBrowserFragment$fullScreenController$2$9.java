package com.talvono.browser.oversea.browser;

import androidx.fragment.app.Fragment;
import app.common.ViewUtils;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * The bound method reference the factories of BaseBrowserFragment pass on: the receiver, owner,
 * name and JVM signature come from the caller, invoke calls that method on the receiver.
 */
public final class BaseBrowserFragment$fullScreenController$2$9 extends FunctionReferenceImpl implements Function1 {
    public BaseBrowserFragment$fullScreenController$2$9(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object p0) {
        ViewUtils.showShortToast((Fragment) this.receiver, ((Number) p0).intValue());
        return Unit.INSTANCE;
    }
}
