package app.contextmenu;

import kotlin.coroutines.CombinedContext;
import kotlin.coroutines.ContinuationInterceptor;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Library internals split from ShareUrlFunction: its default kind is kotlin-stdlib's CoroutineContext.plus fold
 * (CombinedContext is internal to the stdlib). No caller of the app builds it.
 */
public final class ShareUrlFunctionLibraryCases
  implements Function2
{
  public final int kind;

  public ShareUrlFunctionLibraryCases(int kind)
  {
    this.kind = kind;
  }

  @Override
  public final Object invoke(Object first, Object second)
  {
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
