/*
 * Gates context-menu entries on the hit result plus a wrapped predicate. Kind 0 accepts mailto
 * hits, and every other kind accepts a hit that has a link URL, saveable content or copyable text.
 * In both branches the tab must allow the scheme of the hit's URL.
 */
package app.contextmenu;

import mozilla.components.concept.engine.HitResult;
import mozilla.components.browser.state.state.SessionState;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class ImageHitPredicate
  implements Function2
{
  public final int kind;
  public final Function2 predicate;
  
  public ImageHitPredicate(int kind, Function2 predicate)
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
              return (HitResultUtilsKt.isSchemeAllowed(session, HitResultUtilsKt.getResultUrl(hitResult)))
                      && (HitResultUtilsKt.isMailto(hitResult)) && ((Boolean)this.predicate.invoke(session, hitResult)).booleanValue();
          default:
              Intrinsics.checkNotNullParameter(session, "tab");
              Intrinsics.checkNotNullParameter(hitResult, "hitResult");
              // The three content tests are ORed, so one match is enough. For example, a hit with
              // copyable text but no link still passes, while the wrapped predicate, ANDed last,
              // can still reject it.
              return (HitResultUtilsKt.isSchemeAllowed(session, HitResultUtilsKt.getResultUrl(hitResult)))
                      && ((HitResultUtilsKt.hasLinkUrl(hitResult)) || (HitResultUtilsKt.hasSaveableContent(hitResult)) || (HitResultUtilsKt.hasCopyableText(hitResult)))
                      && ((Boolean)this.predicate.invoke(session, hitResult)).booleanValue();
      }
  }
}
