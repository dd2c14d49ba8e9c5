package app.browser;

import app.actions.ActionTask;
import app.browser.dispatch.MultiCaseFunction;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import mozilla.components.concept.engine.EngineSession;
import mozilla.components.concept.engine.prompt.PromptRequest;

/**
 * Function1 that sends each engine observer a confirm prompt built from the stored title, message,
 * callbacks and task. A null message becomes an empty string, while the title is passed unchanged.
 * Each call creates a new MultiCaseFunction(2) and passes false and three empty strings alongside
 * the stored values.
 */
public final class PromptRequestObserver implements Function1 {
    public final String title;
    public final String message;
    public final CallbackDispatcher callback;
    public final CallbackDispatcher2 dialogHandler;
    public final ActionTask task;

    public PromptRequestObserver(String title, String message, CallbackDispatcher callback, CallbackDispatcher2 dialogHandler, ActionTask task) {
        this.title = title;
        this.message = message;
        this.callback = callback;
        this.dialogHandler = dialogHandler;
        this.task = task;
    }

    @Override
    public final Object invoke(Object obj) {
        EngineSession.Observer observer = (EngineSession.Observer) obj;
        Intrinsics.checkNotNullParameter(observer, "$this$notifyObservers");
        String message = this.message;
        String text = message == null ? "" : message;
        MultiCaseFunction multiCaseFunction = new MultiCaseFunction(2);
        observer.onPromptRequest(new PromptRequest.Confirm(this.title, text, false, "", "", "", this.callback, this.dialogHandler, multiCaseFunction, this.task));
        return Unit.INSTANCE;
    }
}
