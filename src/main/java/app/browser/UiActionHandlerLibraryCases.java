package app.browser;

import mozilla.components.concept.engine.EngineSession;

import requests.EngineRequest;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Library internals split from UiActionHandler: kind 0 (the engine's text prompt handed to a
 * session observer). No caller constructs this kind.
 */
public final class UiActionHandlerLibraryCases implements Function1 {
	public final int kind;

	public final Object first;

	public final Object second;

	public UiActionHandlerLibraryCases(Object first, int kind, Object second) {
		this.kind = kind;
		this.first = first;
		this.second = second;
	}

	@Override
	public final Object invoke(Object obj) {
		switch (this.kind) {
			case 0:
				EngineSession.Observer observer = (EngineSession.Observer) obj;
				observer.y(new EngineRequest.TextRequest((String) this.first, (String) this.second));
				return Unit.INSTANCE;
			default:
				throw new IllegalStateException("UiActionHandlerLibraryCases kind " + this.kind);
		}
	}
}
