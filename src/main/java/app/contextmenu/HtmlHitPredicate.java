package app.contextmenu;

import mozilla.components.concept.engine.HitResult;
import mozilla.components.browser.state.state.SessionState;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Kind 0 accepts http hits whose URL fails both endsWith checks, and any other kind accepts mailto hits.
 * Both need an allowed scheme.
 */
public final class HtmlHitPredicate
  implements Function2
{
  public final int kind;
  public final Function2 predicate;
  
  public HtmlHitPredicate(int kind, Function2 predicate)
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
          {
              Intrinsics.checkNotNullParameter(session, "tab");
              Intrinsics.checkNotNullParameter(hitResult, "hitResult");
              boolean schemeAllowed = HitResultUtilsKt.isSchemeAllowed(session, HitResultUtilsKt.getResultUrl(hitResult));
              boolean result = false;
              // The URL is read again only when the scheme passes. Otherwise the result stays
              // false.
              if (schemeAllowed) {
                  String url = HitResultUtilsKt.getResultUrl(hitResult);
                  // only links that do not point to an html page
                  int isHtml = !StringsKt.endsWith(url, "html", false) && !StringsKt.endsWith(url, "htm", false) ? 0 : 1;
                  // isHtml is 1 when either endsWith call matches, which rejects the hit before the
                  // predicate runs.
                  if (HitResultUtilsKt.isHttp(hitResult) && isHtml == 0 && ((Boolean)this.predicate.invoke(session, hitResult)).booleanValue()) {
                      result = true;
                  }
              }
              return result;
          }
          default:
              Intrinsics.checkNotNullParameter(session, "tab");
              Intrinsics.checkNotNullParameter(hitResult, "hitResult");
              return (HitResultUtilsKt.isSchemeAllowed(session, HitResultUtilsKt.getResultUrl(hitResult)))
                      && (HitResultUtilsKt.isMailto(hitResult)) && ((Boolean)this.predicate.invoke(session, hitResult)).booleanValue();
      }
  }
}
