package app.contextmenu;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import app.history.util.BrowserUtils;
import kotlin.Unit;

import kotlin.jvm.functions.Function2;

import kotlin.jvm.internal.Intrinsics;
import mozilla.components.browser.state.state.SessionState;

import java.util.Iterator;

import kotlin.Result;
import kotlin.ResultKt;

import mozilla.components.browser.toolbar.internal.ActionContainer;

import toolbar.EditToolbarBinding;
import toolbar.EditToolbarView;

import mozilla.components.browser.toolbar.internal.ActionWrapper;

import kotlin.text.StringsKt;

import mozilla.components.concept.engine.HitResult;

/**
 * kind 0 shares a context-menu hit as text, and context must be a Context. Any other kind reacts
 * to edited toolbar text, and context must be the EditToolbarView.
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
                // getResultUrl returns null for phone and geo hits, so the shared text can be
                // null.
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
                String text = (String) value;
                Intrinsics.checkNotNullParameter(text, "text");
                Intrinsics.checkNotNullParameter((String) item, "<unused var>");
                EditToolbarView toolbarView = (EditToolbarView) this.context;
                EditToolbarBinding binding = toolbarView.binding;
                ((ImageView) binding.clearView).setVisibility(!StringsKt.isBlank(text) ? 0 : 8);
                // Actions show only for fully empty text. Whitespace-only text therefore hides
                // both the clear button and the actions.
                boolean isEmpty = text.length() == 0;
                Iterator it = ((ActionContainer) binding.actionContainer).a.iterator();
                while (it.hasNext()) {
                    ActionWrapper actionWrapper = (ActionWrapper) it.next();
                    // Actions whose own visibility check is false keep their current state, and
                    // actions without a view are skipped.
                    if (((Boolean) actionWrapper.getActual().getVisible().invoke()).booleanValue()) {
                        View view = actionWrapper.getView();
                        if (view != null) {
                            view.setVisibility(isEmpty ? 0 : 8);
                        }
                    }
                }
                // Blank text reserves end padding from a dimension resource, and any other text
                // sets the padding to zero.
                if (StringsKt.isBlank(text)) {
                    toolbarView.updateEndPadding(toolbarView.context.getResources().getDimensionPixelSize(2131165864));
                } else {
                    toolbarView.updateEndPadding(0);
                }
                return Unit.INSTANCE;
        }
    }
}
