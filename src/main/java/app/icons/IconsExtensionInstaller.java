package app.icons;

import kotlin.Unit;

import app.extensions.ExtensionController;

import app.state.SessionState;

import mozilla.components.browser.icons.b_2;
import mozilla.components.browser.icons.extension.a_2;
import mozilla.components.browser.state.store.BrowserStore;
import mozilla.components.concept.engine.EngineSession;

import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;

/**
 * Installs the "MozacBrowserIcons" extension into the engine session of each emitted session
 * state, at most once per engine session.
 */
public final class IconsExtensionInstaller<T> implements FlowCollector {

    public final ExtensionController extensionController;

    public final BrowserStore store;

    public final b_2 iconsLoader;

    public IconsExtensionInstaller(ExtensionController extensionController, BrowserStore browserStore, b_2 iconsLoader) {
        this.extensionController = extensionController;
        this.store = browserStore;
        this.iconsLoader = iconsLoader;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        SessionState sessionState = (SessionState) value;
        EngineSession engineSession = sessionState.engineState.engineSession;
        Unit unit = Unit.INSTANCE;
        // States without an engine session are skipped. A later emission that has one installs the
        // extension then.
        if (engineSession == null) {
            return unit;
        }
        ExtensionController extensionController = this.extensionController;
        // Repeated emissions for the same engine session must not install a second time.
        if (extensionController.isInstalled(engineSession, "MozacBrowserIcons")) {
            return unit;
        }
        // The id and private flag are captured from this emission.
        extensionController.install(engineSession, "MozacBrowserIcons", new a_2(this.store, sessionState.id, sessionState.content.isPrivate, this.iconsLoader));
        return unit;
    }
}
