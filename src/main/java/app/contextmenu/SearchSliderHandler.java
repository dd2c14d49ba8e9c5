/*
 * Serves two unrelated roles picked by kind, with payload cast to match. Kinds 0 and 1 treat
 * payload as a Function2 predicate and accept a hit only when the tab allows its URL's scheme, the
 * hit has saveable content and the predicate agrees. Any other kind treats payload as a
 * BrowserSearchFragment and reacts to a slide of the input slider by setting the search view's
 * selection.
 */
package app.contextmenu;

import com.talvono.browser.oversea.search.BrowserSearchFragment;
import com.talvono.browser.oversea.view.BrowserSearchView;
import com.talvono.browser.oversea.view.InputEnhanceSliderView;

import com.talvono.browser.oversea.databinding.SearchPageBinding;
import mozilla.components.concept.engine.HitResult;
import mozilla.components.browser.state.state.SessionState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class SearchSliderHandler
  implements Function2
{
  public final int kind;
  public final Object payload;
  
  public SearchSliderHandler(int kind, Object payload)
  {
    this.kind = kind;
    this.payload = payload;
  }
  
  @Override
  public final Object invoke(Object first, Object second)
  {
      Object target = this.payload;
      switch (kind) {
          case 0:
          case 1:
          {
              SessionState session = (SessionState)first;
              HitResult hitResult = (HitResult)second;
              Intrinsics.checkNotNullParameter(session, "tab");
              Intrinsics.checkNotNullParameter(hitResult, "hitResult");
              return HitResultUtilsKt.isSchemeAllowed(session, HitResultUtilsKt.getResultUrl(hitResult))
                      && HitResultUtilsKt.hasSaveableContent(hitResult) && (Boolean)((Function2)target).invoke(session, hitResult);
          }
          default:
          {
              InputEnhanceSliderView.SlideDirection direction = (InputEnhanceSliderView.SlideDirection)first;
              ((Boolean)second).booleanValue();
              Intrinsics.checkNotNullParameter(direction, "slideDirection");
              SearchPageBinding binding = ((BrowserSearchFragment)target).getBinding();
              Intrinsics.checkNotNull(binding);
              // LEFT maps to true and every other direction to false; the binding must already be
              // non-null, or checkNotNull throws.
              boolean selectLeft = direction == InputEnhanceSliderView.SlideDirection.LEFT;
              ((BrowserSearchView)binding.browserView).setSelection(selectLeft);
              return Unit.INSTANCE;
          }
      }
  }
}
