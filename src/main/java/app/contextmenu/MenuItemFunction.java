/*
 * Two-argument function whose kind picks its role. Kinds 0, 1 and 2 are filters that return
 * Boolean.TRUE for any non-null session and hit result. Any other kind takes an Integer and a menu
 * item and returns Unit.
 */
package app.contextmenu;

import mozilla.components.concept.engine.HitResult;
import mozilla.components.browser.state.state.SessionState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class MenuItemFunction
  implements Function2
{
  public final int kind;
  
  public MenuItemFunction(int kind)
  {
    this.kind = kind;
  }
  
  @Override
  public final Object invoke(Object first, Object second)
  {
      // Only kinds 0 to 2 return from inside the switch; every other kind falls through to the
      // code after it.
      switch (kind)
      {
          case 0:
          {
              SessionState session = (SessionState)first;
              HitResult hitResult = (HitResult)second;
              Intrinsics.checkNotNullParameter(session, "<unused var>");
              Intrinsics.checkNotNullParameter(hitResult, "<unused var>");
              return Boolean.TRUE;
          }
          case 1:
          {
              SessionState session = (SessionState)first;
              HitResult hitResult = (HitResult)second;
              Intrinsics.checkNotNullParameter(session, "<unused var>");
              Intrinsics.checkNotNullParameter(hitResult, "<unused var>");
              return Boolean.TRUE;
          }
          case 2:
          {
              SessionState session = (SessionState)first;
              HitResult hitResult = (HitResult)second;
              Intrinsics.checkNotNullParameter(session, "<unused var>");
              Intrinsics.checkNotNullParameter(hitResult, "<unused var>");
              return Boolean.TRUE;
          }
      }
      ((Integer)first).intValue();
      // The second argument must be a non-null BrowserMenuItem.
      Intrinsics.checkNotNullParameter((mozilla.components.browser.menu.BrowserMenuItem)second, "<unused var>");
      return Unit.INSTANCE;
  }
}
