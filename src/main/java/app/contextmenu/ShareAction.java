/*
 * Holds three hit-result filters and one share action, picked by kind, each casting payload to
 * what its branch needs. Kinds 0 to 2 treat payload as a wrapped Function2 predicate and return a
 * Boolean. Any other kind treats payload as a Context, strips a mailto prefix from the hit's URL,
 * and opens a system chooser to send it as plain text. The filters start from false and ask the
 * wrapped predicate only once their own checks pass.
 */
package app.contextmenu;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

import mozilla.components.concept.engine.HitResult;
import app.history.util.BrowserUtils;
import mozilla.components.browser.state.state.SessionState;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import mozilla.components.support.base.log.Log;
import mozilla.components.support.ktx.kotlin.StringKt;

public final class ShareAction
  implements Function2
{
  public final int kind;
  public final Object payload;
  
  public ShareAction(int kind, Object payload)
  {
    this.kind = kind;
    this.payload = payload;
  }
  
  @Override
  public final Object invoke(Object first, Object second)
  {
      int i = this.kind;
      Object target = this.payload;
      SessionState session = (SessionState)first;
      HitResult hitResult = (HitResult)second;
      // bool stays false unless the branch's own checks pass and the wrapped predicate then
      // returns true.
      boolean bool = false;
      switch (i) {
          case 0:
              Intrinsics.checkNotNullParameter(session, "tab");
              Intrinsics.checkNotNullParameter(hitResult, "hitResult");
              // Kind 0 requires an allowed scheme, an http hit and a non-private tab, so it never
              // matches in a private tab, whatever the predicate says.
              if ((HitResultUtilsKt.isSchemeAllowed(session, HitResultUtilsKt.getResultUrl(hitResult)))
                      && (HitResultUtilsKt.isHttp(hitResult)) && (!(session.getContent().getPrivate()))) {
                  bool = ((Boolean)((Function2)target).invoke(session, hitResult)).booleanValue();
              }
              return Boolean.valueOf(bool);
          case 1:
              Intrinsics.checkNotNullParameter(session, "tab");
              Intrinsics.checkNotNullParameter(hitResult, "hitResult");
              // Kind 1 matches only mailto hits with an allowed scheme.
              if ((HitResultUtilsKt.isSchemeAllowed(session, HitResultUtilsKt.getResultUrl(hitResult))) && (HitResultUtilsKt.isMailto(hitResult))) {
                  bool = ((Boolean)((Function2)target).invoke(session, hitResult)).booleanValue();
              }
              return Boolean.valueOf(bool);
          case 2:
              Intrinsics.checkNotNullParameter(session, "tab");
              Intrinsics.checkNotNullParameter(hitResult, "hitResult");
              // Kind 2 needs any one of a link URL, saveable content or copyable text; for
              // example, a hit with saveable content but no link still passes.
              if ((HitResultUtilsKt.isSchemeAllowed(session, HitResultUtilsKt.getResultUrl(hitResult))) && ((HitResultUtilsKt.hasLinkUrl(hitResult)) || (HitResultUtilsKt.hasSaveableContent(hitResult)) || (HitResultUtilsKt.hasCopyableText(hitResult)))) {
                  bool = ((Boolean)((Function2)target).invoke(session, hitResult)).booleanValue();
              }
              return Boolean.valueOf(bool);
      }
      Intrinsics.checkNotNullParameter(session, "<unused var>");
      Intrinsics.checkNotNullParameter(hitResult, "hitResult");
      // stripMailToProtocol removes a leading mailto: scheme, so a mailto hit shares the bare
      // address as its text.
      String text = StringKt.stripMailToProtocol(HitResultUtilsKt.getResultUrl(hitResult));
      Context context = (Context)target;
      String subject = context.getString(2131952460);
      Intrinsics.checkNotNullExpressionValue(subject, "getString(R.string.mozac\u2026t_ktx_share_dialog_title)");
      Intrinsics.checkNotNullParameter(context, "<this>");
      Intrinsics.checkNotNullParameter(text, "text");
      Intrinsics.checkNotNullParameter(subject, "subject");
      // If no activity can handle the chooser intent, the failure is logged as a warning and Unit
      // is still returned, so the exception does not propagate.
      try
      {
          Intent intent = new Intent("android.intent.action.SEND");
          intent.setType("text/plain");
          intent.putExtra("android.intent.extra.SUBJECT", subject);
          intent.putExtra("android.intent.extra.TEXT", text);
          intent.setFlags(268435456);
          String chooserTitle = context.getString(2131952459);
          Intrinsics.checkNotNullExpressionValue(chooserTitle, "getString(R.string.mozac\u2026port_ktx_menu_share_with)");
          context.startActivity(BrowserUtils.createChooser(intent, context, chooserTitle));
      }
      catch (ActivityNotFoundException e)
      {
          Log.INSTANCE.log(Log.Priority.WARN, "Reference-Browser", e, "No activity to share to found");
      }
      return Unit.INSTANCE;
  }
}
