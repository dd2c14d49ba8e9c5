package app.contextmenu;

import app.engine.EngineRequest;
import app.state.ContextMenuSession;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Every kind gives the same answer: true for any non-null session and hit result.
 */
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
      ContextMenuSession session = (ContextMenuSession)first;
      EngineRequest hitResult = (EngineRequest)second;
      switch (i) {
          case 0:
              // The checks still run, so a null argument throws instead of returning true.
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
