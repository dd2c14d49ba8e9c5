/*
 * Works as a Function1 whose caseId picks one of three state copies: cases 11 and 13 build a new
 * d9.s_2 through s_2.l, case 12 builds a new d9.m_2 through m_2.a, and an unknown caseId throws
 * IllegalStateException.
 */
package app.browser;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Library internals split from DispatchFunction: cases 11 to 13 (browser-state reducer copies of
 * a session and its reader state). No caller constructs these cases.
 */
public final class DispatchFunctionLibraryCases implements Function1 {
    public final int caseId;

    public final Object target;

    public DispatchFunctionLibraryCases(int caseId, Object target) {
        this.caseId = caseId;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseId) {
            case 11:
                d9.s_2 sessionState = (d9.s_2) obj;
                Intrinsics.checkNotNullParameter(sessionState, "sessionState");
                // target must be a W8.m_2 that is in fact a W8.m_2.b_2; its b value goes into the
                // copy.
                return d9.s_2.l(sessionState, null, null, null, null, null, null, null, null, null, ((W8.m_2.b_2) ((W8.m_2) this.target)).b, 0L, null, null, null, 63487);
            case 12:
                d9.m_2 readerState = (d9.m_2) obj;
                Intrinsics.checkNotNullParameter(readerState, "it");
                ((W8.p_2.b_2) ((W8.p_2) this.target)).getClass();
                return d9.m_2.a(readerState, 61);
            case 13:
                d9.s_2 currentState = (d9.s_2) obj;
                Intrinsics.checkNotNullParameter(currentState, "current");
                // target must be a Function1: it is applied to currentState.o, and its result,
                // cast to d9.m_2, goes into the copy.
                return d9.s_2.l(currentState, null, null, null, null, null, null, null, null, null, 0L, 0L, null, (d9.m_2) ((Function1) this.target).invoke(currentState.o), null, 49151);
            default:
                throw new IllegalStateException("DispatchFunctionLibraryCases case " + this.caseId);
        }
    }
}
