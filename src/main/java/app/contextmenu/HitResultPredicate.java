/*
 * Combines a built-in test with a caller-supplied predicate to decide whether a context-menu entry
 * applies to a hit. Every kind first requires the scheme of the hit's URL to be allowed for the
 * tab. Kind 0 then needs copyable text, kind 1 an http hit, and any other kind saveable content.
 * Only then is the wrapped predicate asked.
 */
package app.contextmenu;

import mozilla.components.concept.engine.HitResult;
import mozilla.components.browser.state.state.SessionState;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class HitResultPredicate
  implements Function2
{
  public final int kind;
  public final Function2 predicate;
  
  public HitResultPredicate(int kind, Function2 predicate)
  {
    this.kind = kind;
    this.predicate = predicate;
  }
  
  @Override
  public final Object invoke(Object first, Object second)
  {
      int i = kind;
      SessionState session = (SessionState)first;
      HitResult hitResult = (HitResult)second;
      switch (i) {
          case 0:
              Intrinsics.checkNotNullParameter(session, "tab");
              Intrinsics.checkNotNullParameter(hitResult, "hitResult");
              // The wrapped predicate runs last and is skipped whenever an earlier check fails, so
              // it never sees hits with a disallowed scheme.
              return (HitResultUtilsKt.isSchemeAllowed(session, HitResultUtilsKt.getResultUrl(hitResult)))
                      && (HitResultUtilsKt.hasCopyableText(hitResult)) && ((Boolean)this.predicate.invoke(session, hitResult)).booleanValue();
          case 1:
              Intrinsics.checkNotNullParameter(session, "tab");
              Intrinsics.checkNotNullParameter(hitResult, "hitResult");
              return (HitResultUtilsKt.isSchemeAllowed(session, HitResultUtilsKt.getResultUrl(hitResult)))
                      && (HitResultUtilsKt.isHttp(hitResult)) && ((Boolean)this.predicate.invoke(session, hitResult)).booleanValue();
          // Any unknown kind falls back to the saveable-content test, matching HitResultFilter.
          default:
              Intrinsics.checkNotNullParameter(session, "tab");
              Intrinsics.checkNotNullParameter(hitResult, "hitResult");
              return (HitResultUtilsKt.isSchemeAllowed(session, HitResultUtilsKt.getResultUrl(hitResult)))
                      && (HitResultUtilsKt.hasSaveableContent(hitResult)) && ((Boolean)this.predicate.invoke(session, hitResult)).booleanValue();
      }
  }
}
