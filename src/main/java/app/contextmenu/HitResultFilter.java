/*
 * Filter for save-style context-menu entries. A hit passes only when the tab allows the scheme of
 * the hit's URL, the hit has saveable content, and the wrapped predicate also returns true. Both
 * kind branches run the same test.
 */
package app.contextmenu;

import mozilla.components.concept.engine.HitResult;
import mozilla.components.browser.state.state.SessionState;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class HitResultFilter
  implements Function2
{
  public final int kind;
  public final Function2 predicate;
  
  public HitResultFilter(int kind, Function2 predicate)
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
              // The && chain short-circuits, so the wrapped predicate is called only after both
              // built-in checks pass. A predicate that returns null would throw on the Boolean
              // unboxing.
              return (HitResultUtilsKt.isSchemeAllowed(session, HitResultUtilsKt.getResultUrl(hitResult)))
                      && (HitResultUtilsKt.hasSaveableContent(hitResult)) && ((Boolean)this.predicate.invoke(session, hitResult)).booleanValue();
          default:
              Intrinsics.checkNotNullParameter(session, "tab");
              Intrinsics.checkNotNullParameter(hitResult, "hitResult");
              return (HitResultUtilsKt.isSchemeAllowed(session, HitResultUtilsKt.getResultUrl(hitResult)))
                      && (HitResultUtilsKt.hasSaveableContent(hitResult)) && ((Boolean)this.predicate.invoke(session, hitResult)).booleanValue();
      }
  }
}
