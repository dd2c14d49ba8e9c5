/*
 * Flow collector that, for each emitted session state, installs the browser-icons web extension
 * into that session's engine session. A session that has no engine session, or that the controller
 * reports as already having the extension, is skipped.
 */
package app.icons;

import kotlin.Unit;

import app.extensions.ExtensionController;

import mozilla.components.browser.state.state.SessionState;

import mozilla.components.browser.icons.BrowserIcons;
import mozilla.components.browser.icons.extension.IconMessageHandler;
import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.concept.engine.EngineSession;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

public final class IconsExtensionInstaller<T> implements FlowCollector {

    public final ExtensionController extensionController;

    public final BrowserStore store;

    public final BrowserIcons iconsLoader;

    public IconsExtensionInstaller(ExtensionController extensionController, BrowserStore browserStore, BrowserIcons iconsLoader) {
        this.extensionController = extensionController;
        this.store = browserStore;
        this.iconsLoader = iconsLoader;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        SessionState sessionState = (SessionState) value;
        // A session that has no engine yet gets nothing now, but a later emission after its engine
        // session exists can still install.
        EngineSession engineSession = sessionState.getEngineState().getEngineSession();
        Unit unit = Unit.INSTANCE;
        if (engineSession == null) {
            return unit;
        }
        ExtensionController extensionController = this.extensionController;
        if (extensionController.isInstalled(engineSession, "MozacBrowserIcons")) {
            return unit;
        }
        // The IconMessageHandler is bound to this store, the session id, its private flag and the
        // icons loader, so icon messages are tied to that one session.
        extensionController.install(engineSession, "MozacBrowserIcons", new IconMessageHandler(this.store, sessionState.getId(), sessionState.getContent().getPrivate(), this.iconsLoader));
        return unit;
    }
}
