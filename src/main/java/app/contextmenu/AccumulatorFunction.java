/*
 * Implements a two-argument Kotlin function whose behaviour is chosen by the kind given to the
 * constructor. Kinds 0 and 1 are filters that accept any non-null session and hit result. Kind 2
 * joins a string accumulator with a coroutine context element. Any other kind unboxes two floats
 * and returns Unit.
 */
package app.contextmenu;

import mozilla.components.concept.engine.HitResult;
import mozilla.components.browser.state.state.SessionState;
import kotlin.Unit;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class AccumulatorFunction
  implements Function2
{
  public final int kind;
  
  public AccumulatorFunction(int kind)
  {
    this.kind = kind;
  }
  
  @Override
  public final Object invoke(Object first, Object second)
  {
    switch (this.kind)
    {
    // Unboxing only checks that both arguments are non-null Floats; their values are not used.
    default: 
      ((Float)first).floatValue();
      ((Float)second).floatValue();
      return Unit.INSTANCE;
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
      String acc = (String)first;
      CoroutineContext.Element element = (CoroutineContext.Element)second;
      Intrinsics.checkNotNullParameter(acc, "acc");
      Intrinsics.checkNotNullParameter(element, "element");
      // An empty accumulator yields just the element's text, so the first element gets no leading
      // separator; for example "" then A gives "A", and adding B then gives "A, B".
      if (acc.length() == 0) {
        return element.toString();
      }
      return acc + ", " + element;
    }
    }
  }
}
