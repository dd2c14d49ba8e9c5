/*
 * Filter that accepts every non-null session and hit result pair: both kind branches return
 * Boolean.TRUE after the Kotlin null checks.
 */
package app.contextmenu;

import mozilla.components.concept.engine.HitResult;
import mozilla.components.browser.state.state.SessionState;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class TrueFunction
  implements Function2
{
  public final int kind;
  
  public TrueFunction(int kind)
  {
    this.kind = kind;
  }
  
  @Override
  public final Object invoke(Object first, Object second)
  {
    int i = kind;
    // Casting happens before the switch, so an argument of the wrong type throws
    // ClassCastException for any kind.
    SessionState session = (SessionState)first;
    HitResult hitResult = (HitResult)second;
    switch (i) {
      case 0:
        Intrinsics.checkNotNullParameter(session, "<unused var>");
        Intrinsics.checkNotNullParameter(hitResult, "<unused var>");
        return Boolean.TRUE;
      default:
        Intrinsics.checkNotNullParameter(session, "<unused var>");
        Intrinsics.checkNotNullParameter(hitResult, "<unused var>");
        return Boolean.TRUE;
    }
  }
}
