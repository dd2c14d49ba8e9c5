/*
 * Two-argument function selected by kind. Kind 2 reports a URL and its search terms to
 * AppAnalytics.trackSearch and returns Unit. Kinds 0 and 1 return Boolean.TRUE for any non-null
 * session and hit result, and any other kind throws IllegalArgumentException.
 */
package app.contextmenu;

import com.talvono.browser.oversea.utils.analytics.AppAnalytics;

import mozilla.components.concept.engine.HitResult;
import mozilla.components.browser.state.state.SessionState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kinds 0 and 1 are always-true filters and kind 2 records a search. Any other kind merges
 * coroutine context elements: that kind is in ShareUrlFunctionLibraryCases.
 */
public final class ShareUrlFunction
  implements Function2
{
  public final int kind;
  
  public ShareUrlFunction(int kind)
  {
    this.kind = kind;
  }
  
  @Override
  public final Object invoke(Object first, Object second)
  {
    switch (this.kind)
    {
    case 2: 
    {
      String url = (String)first;
      String searchTerms = (String)second;
      // Both strings must be non-null; an empty search term still reaches trackSearch.
      Intrinsics.checkNotNullParameter(url, "url");
      Intrinsics.checkNotNullParameter(searchTerms, "searchTerms");
      AppAnalytics.INSTANCE.getClass();
      AppAnalytics.trackSearch(url, searchTerms);
      return Unit.INSTANCE;
    }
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
    }
    // Reached only when the kind matches no case, and the message names it; for example, kind 3
    // gives "kind 3".
    throw new IllegalArgumentException("kind " + this.kind);
  }
}
