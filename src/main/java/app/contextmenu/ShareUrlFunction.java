package app.contextmenu;

import com.talvono.browser.oversea.utils.analytics.AppAnalytics;

import mozilla.components.concept.engine.HitResult;
import mozilla.components.browser.state.state.SessionState;
import kotlin.Unit;
import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Kinds 0 and 1 are always-true filters and kind 2 records a search. Any other kind merges
 * coroutine context elements.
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
    // Adds an element to a context while keeping the continuation interceptor last
    CoroutineContext acc = (CoroutineContext)first;
    CoroutineContext.Element element = (CoroutineContext.Element)second;
    CoroutineContext result = element;
    Intrinsics.checkNotNullParameter(acc, "acc");
    Intrinsics.checkNotNullParameter(result, "element");
    // Dropping the element's own key first makes a same-key element replace the old one instead of
    // appearing twice.
    CoroutineContext removed = acc.minusKey(element.getKey());
    EmptyCoroutineContext empty = EmptyCoroutineContext.INSTANCE;
    // If nothing else remains, the element alone is the result.
    if (removed != empty)
    {
      ContinuationInterceptor.Key interceptorKey = ContinuationInterceptor.Key;
      ContinuationInterceptor interceptor = removed.get(interceptorKey);
      if (interceptor == null) {
        result = new CombinedContext(element, removed);
      } else {
        // Example: acc holds a job and an interceptor, and element is a name. Then left is the
        // job, and the result combines the interceptor with the name-and-job pair.
        CoroutineContext left = removed.minusKey(interceptorKey);
        if (left == empty) {
          result = new CombinedContext(interceptor, result);
        } else {
          result = new CombinedContext(interceptor, new CombinedContext(element, left));
        }
      }
    }
    return result;
  }
}
