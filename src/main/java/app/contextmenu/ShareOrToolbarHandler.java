package app.contextmenu;

import android.content.Context;
import android.content.Intent;

import app.history.util.BrowserUtils;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import mozilla.components.browser.state.state.SessionState;


import kotlin.Result;
import kotlin.ResultKt;





import mozilla.components.concept.engine.HitResult;

/**
 * kind 0 shares a context-menu hit as text, and context must be a Context. Any other kind reacts
 * to edited toolbar text, and context must be the EditToolbarView: that kind is in ShareOrToolbarHandlerLibraryCases.
 */
public final class ShareOrToolbarHandler implements Function2 {
    public final int kind;
    public final Object context;

    public ShareOrToolbarHandler(int kind, Object context) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public Object invoke(Object value, Object item) {
        switch (this.kind) {
            case 0:
                Context context = (Context) this.context;
                SessionState tab = (SessionState) value;
                HitResult hitResult = (HitResult) item;
                Intrinsics.checkNotNullParameter(tab, "<unused var>");
                Intrinsics.checkNotNullParameter(hitResult, "hitResult");
                Intent sendIntent = new Intent("android.intent.action.SEND");
                sendIntent.setType("text/plain");
                // 268435456 is FLAG_ACTIVITY_NEW_TASK. It is needed because context may not be an
                // Activity.
                sendIntent.setFlags(268435456);
                // The text is the hit's result URL (for a phone or geo hit, its number or place).
                sendIntent.putExtra("android.intent.extra.TEXT", HitResultUtilsKt.getResultUrl(hitResult));

                Object result;
                try {
                    String string = context.getString(2131952308);
                    Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
                    Intent intent = BrowserUtils.createChooserExcludingSelf(sendIntent, context, string);
                    context.startActivity(intent);
                    result = Unit.INSTANCE;
                } catch (Throwable th) {
                    result = ResultKt.createFailure(th);
                }

                // Fall back to the plain share intent when the chooser could not be started.
                if (result instanceof Result.Failure) {
                    try {
                        context.startActivity(sendIntent);
                        result = Unit.INSTANCE;
                    } catch (Throwable th) {
                        result = ResultKt.createFailure(th);
                    }
                }
                // A failure of the fallback is dropped as well, so the caller always gets Unit.
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("kind " + this.kind);
        }
    }
}
