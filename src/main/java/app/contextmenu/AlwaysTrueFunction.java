/*
 * Always-true filter over a session and a hit result: every kind takes the same path, rejecting
 * null arguments through the Kotlin parameter checks and otherwise returning Boolean.TRUE.
 */
package app.contextmenu;

import mozilla.components.concept.engine.HitResult;
import mozilla.components.browser.state.state.SessionState;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AlwaysTrueFunction
  implements Function2
{
  public final int kind;
  
  public AlwaysTrueFunction(int kind)
  {
    this.kind = kind;
  }
  
  @Override
  public final Object invoke(Object first, Object second)
  {
      int i = kind;
      // The casts run before the switch, so an argument of another type throws ClassCastException
      // whatever the kind.
      SessionState session = (SessionState)first;
      HitResult hitResult = (HitResult)second;
      switch (i) {
          case 0:
              Intrinsics.checkNotNullParameter(session, "<unused var>");
              Intrinsics.checkNotNullParameter(hitResult, "<unused var>");
              return Boolean.TRUE;
          case 1:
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
