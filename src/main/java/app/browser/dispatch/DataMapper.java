/*
 * Maps one argument to one result, with the mapping chosen by the kind fixed at construction. Most
 * kinds read a field from a browser tab or from tabs-tray state, some notify an observer and
 * return Unit, and a few reformat or filter a string. Any kind without its own case, such as 1 or
 * 2, goes to the default case, which expects a TabSessionState. Every failure inside invoke,
 * including a cast to the wrong type, leaves through the single catch block.
 */
package app.browser.dispatch;

import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.tabstray.Page;
import com.talvono.browser.oversea.view.menu.MenuButton;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import mozilla.components.browser.state.state.ContentState;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.browser.state.state.TabSessionState;
import mozilla.components.concept.engine.EngineSession;
import mozilla.components.concept.engine.prompt.PromptRequest;
import mozilla.components.concept.engine.prompt.ShareData;

/**
 * Each kind selects one mapping below, and each case casts its argument to the type that case
 * expects. The other kinds are in DataMapperLibraryCases.
 */
public final class DataMapper implements Function1 {

    /**
     * Values 0, 3 to 10, 13 to 16 and 18 have their own cases; every other value, negative ones
     * too, uses the default case.
     */
    public final int kind;

    public DataMapper(final int kind) {
        this.kind = kind;
    }

    /**
     * The argument arrives as a plain Object, so the type it must have depends on kind; passing
     * the wrong type throws ClassCastException from that case's cast.
     */
    @Override
    public final Object invoke(final Object object) {
        try {
            switch (kind) {
                case 0: {
                    // Returns the loading flag boxed as a Boolean; unlike kind 5 there is no null
                    // check, so a null tab or null content throws.
                    return ((SessionState) object).getContent().getLoading();
                }

                case 3: {
                    com.talvono.browser.oversea.HomeActivity homeActivity = (com.talvono.browser.oversea.HomeActivity) object;
                    List<String> internalSchemes = BaseBrowserFragment.internalSchemes;
                    // A null activity fails here, before immersive mode or the status bar theme is
                    // touched.
                    Intrinsics.checkNotNullParameter(homeActivity, "activity");

                    // Immersive mode is left first, then the status bar gets the theme's look back.
                    mozilla.components.support.ktx.android.view.ActivityKt.exitImmersiveMode(homeActivity);
                    homeActivity.getThemeManager().applyStatusBarTheme(homeActivity);
                    return Unit.INSTANCE;
                }

                case 4: {
                    EngineSession.Observer observer = (EngineSession.Observer) object;
                    // A null observer throws here, before either notification is made.
                    Intrinsics.checkNotNullParameter(observer, "$this$notifyObservers");

                    // Observers receive onProgress(100) before onLoadingStateChange(false), in that order.
                    observer.onProgress(100);

                    // Together the two calls report a finished load: progress at 100, then loading
                    // stopped.
                    observer.onLoadingStateChange(false);
                    return Unit.INSTANCE;
                }

                case 5: {
                    SessionState tab = (SessionState) object;
                    ContentState tabState;
                    // A null tab, or a tab whose content is null, yields null instead of throwing.
                    if (tab != null && (tabState = tab.getContent()) != null) {
                        return tabState.getShare();
                    }
                    return null;
                }

                case 6: {
                    ContentState tabState = ((SessionState) object).getContent();
                    // Like kind 0, this does no null check on the tab or its content; the icon is
                    // returned as stored.
                    return tabState.getIcon();
                }

                case 7: {
                    final String string = (String) object;
                    Intrinsics.checkNotNullParameter(string, "it");
                    // Wraps the text in single quotes with nothing escaped, so abc becomes 'abc'.
                    return "'" + string + "'";
                }

                case 8: {
                    github.leavesczy.matisse.MediaResource mediaResource = (github.leavesczy.matisse.MediaResource) object;
                    Intrinsics.checkNotNullParameter(mediaResource, "it");
                    // The result is the fixed text Media whatever resource is passed; the resource
                    // is only checked for null.
                    return "Media";
                }

                case 9: {
                    com.talvono.browser.oversea.tabstray.TabsTrayState state = (com.talvono.browser.oversea.tabstray.TabsTrayState) object;
                    Intrinsics.checkNotNullParameter(state, "state");
                    // Wraps the selected page in a one-element array, so the result has length 1
                    // even when selectedPage is null.
                    return new Page[]{state.selectedPage};
                }

                case 10: {
                    com.talvono.browser.oversea.tabstray.TabsTrayState state = (com.talvono.browser.oversea.tabstray.TabsTrayState) object;
                    Intrinsics.checkNotNullParameter(state, "it");
                    // The items field is returned as it is, with no copy made here.
                    return state.items;
                }

                case 13: {
                    mozilla.components.concept.menu.MenuButton.Observer observer = (mozilla.components.concept.menu.MenuButton.Observer) object;
                    int value = MenuButton.defaultValue;
                    Intrinsics.checkNotNullParameter(observer, "$this$notifyObservers");
                    // Only onDismiss is called on the observer.
                    observer.onDismiss();
                    return Unit.INSTANCE;
                }

                case 14: {
                    ShareData shareData = (ShareData) object;
                    Intrinsics.checkNotNullParameter(shareData, "it");
                    // String.valueOf turns a null title into the text "null".
                    return String.valueOf(shareData.getTitle());
                }

                case 15: {
                    SessionState tab = (SessionState) object;
                    ContentState tabState;
                    // Prompt requests use the same null checks as kind 5: null when the tab or its
                    // content is null.
                    List<PromptRequest> promptRequests = (tab == null || (tabState = tab.getContent()) == null) ? null : tabState.getPromptRequests();
                    Object contentValue = null;
                    if (tab != null) {
                        ContentState content = tab.getContent();
                        if (content != null) {
                            contentValue = content.getLoading();
                        }
                    }
                    // The result is always a two-element array, prompt requests first and loading
                    // flag second; with a null tab both elements are null, and with content
                    // present the flag is a boxed Boolean.
                    return new Object[]{promptRequests, contentValue};
                }

                case 16: {
                    // The argument is returned unchanged with no cast, so any value, null
                    // included, passes through.
                    return object;
                }

                case 18: {
                    // A null argument throws here; any non-String value, such as an Integer, maps
                    // to null instead of throwing.
                    Intrinsics.checkNotNullParameter(object, "it");

                    String string;
                    if (object instanceof String) {
                        string = (String) object;
                    } else {
                        string = null;
                    }

                    return string;
                }

                default: {
                    TabSessionState sessionState = (TabSessionState) object;
                    Intrinsics.checkNotNullParameter(sessionState, "it");
                    // The engine state is not null-checked, so a tab whose engine state is null
                    // throws here.
                    return sessionState.getEngineState().getEngineSession();
                }
            }
        } catch (Throwable error) {
            // sneakyThrow always throws, so this throw is never reached; it only lets the block
            // end in a throw for the compiler, and the caller gets the same Throwable that was
            // caught, unwrapped.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original Throwable is thrown whatever its
        // type and the method never returns normally.
        throw (T) thrown;
    }
}
