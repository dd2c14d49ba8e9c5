/*
 * A one-argument function whose kind picks what it does with its argument and the fixed target.
 * Kinds 1 to 3 deliver one event, carried by target, to the engine-session observer passed in.
 * Kind 8 renders a map entry as text, kinds 10 to 13 return modified copies of browser-state
 * objects, and kind 9 returns a tabs-tray touch helper. Every other kind treats the argument as a
 * key event. All kinds except the key-event one null-check the argument with Intrinsics, so a null
 * argument throws NullPointerException there.
 */
package app.callback;

import android.view.KeyEvent;
import android.webkit.PermissionRequest;
import kotlin.collections.AbstractMap;
import com.talvono.browser.oversea.tabstray.browser.PrivateBrowserTrayList;
import mozilla.components.browser.state.state.ContentState;
import state.ContextMenuSession;
import state.DisplayState;
import state.LastMediaEntry;
import mozilla.components.browser.state.state.SessionState;
import java.util.Map;
import mozilla.components.concept.engine.EngineSession;
import mozilla.components.concept.engine.HitResult;
import searchview.SearchBackHandler;
import mozilla.components.browser.engine.system.permission.SystemPermissionRequest;
import androidx.recyclerview.widget.RecyclerView;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Library internals split from FragmentCallback (engine-session observer notifications, kotlin AbstractMap entry text,
 * browser-state copies) and the kinds whose classes are not in the tree (the earlier tabs tray's PrivateBrowserTrayList,
 * a search view's back-key handler); no caller constructs these kinds.
 */
public final class FragmentCallbackLibraryCases implements Function1 {
    public final int kind;
    public final Object target;

    public FragmentCallbackLibraryCases(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (kind) {
            case 1: {
                EngineSession.Observer observer = (EngineSession.Observer) obj;
                Intrinsics.checkNotNullParameter(observer, "$this$internalNotifyObservers");
                // The target must be the HitResult; kinds 2 and 3 likewise take their payload from
                // target, not from the argument.
                observer.onLongPress((HitResult) target);
                return Unit.INSTANCE;
            }
            case 2: {
                EngineSession.Observer observer = (EngineSession.Observer) obj;
                Intrinsics.checkNotNullParameter(observer, "$this$internalNotifyObservers");
                observer.u((String) target);
                return Unit.INSTANCE;
            }
            case 3: {
                EngineSession.Observer observer = (EngineSession.Observer) obj;
                Intrinsics.checkNotNullParameter(observer, "$this$internalNotifyObservers");
                // A new SystemPermissionRequest wraps the platform request on each call, so every
                // observer passed in receives its own wrapper around the same PermissionRequest.
                observer.onContentPermissionRequest(new SystemPermissionRequest((PermissionRequest) target));
                return Unit.INSTANCE;
            }
            case 8: {
                Map.Entry it = (Map.Entry) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                AbstractMap map = (AbstractMap) target;
                // getClass is called only for its NullPointerException when target is null.
                map.getClass();
                StringBuilder sb2 = new StringBuilder();
                Object key = it.getKey();
                // Comparing by identity with the map itself stops a map that contains itself from
                // recursing without end while printing. An entry whose value is the map prints as
                // "k=(this Map)", and an ordinary entry ("a", 1) prints as "a=1".
                if (key == map) {
                    key = "(this Map)";
                }
                sb2.append(key).append('=');
                Object value = it.getValue();
                if (value == map) {
                    value = "(this Map)";
                }
                return sb2.append(value).toString();
            }
            case 9: {
                int stability = PrivateBrowserTrayList.stability;
                Intrinsics.checkNotNullParameter((RecyclerView.ViewHolder) obj, "it");
                // The view holder is only null-checked; every holder gets the same touch helper of
                // the tray's swipe-to-delete.
                return ((PrivateBrowserTrayList) target).getSwipeToDelete().touchHelper;
            }
            case 10: {
                ContextMenuSession current = (ContextMenuSession) obj;
                Intrinsics.checkNotNullParameter(current, "current");
                return ContextMenuSession.Defaults.copy(current, null, null, null, null, 127);
            }
            case 11: {
                SessionState sessionState = (SessionState) obj;
                Intrinsics.checkNotNullParameter(sessionState, "sessionState");
                String lastMediaUrl = sessionState.content.url;
                Intrinsics.checkNotNullParameter(lastMediaUrl, "lastMediaUrl");
                // The new LastMediaEntry records the session's current content URL with 0L and
                // true, so the copy differs from the original in that entry.
                return SessionState.copy(sessionState, null, null, null, null, null, null, null, null, null, 0L, 0L, new LastMediaEntry(0L, lastMediaUrl, true), null, null, 57343);
            }
            case 12: {
                ContentState it = (ContentState) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return ContentState.copy(it, 59);
            }
            case 13: {
                DisplayState it = (DisplayState) obj;
                Intrinsics.checkNotNullParameter(it, "it");
                return DisplayState.copy(it, 479);
            }
            default: {
                KeyEvent keyEvent = (KeyEvent) obj;
                // Only a non-null event with key code 4 reaches the handler's callback; a null
                // event or any other key does nothing.
                if (keyEvent != null && keyEvent.getKeyCode() == 4) {
                    SearchBackHandler backHandler = (SearchBackHandler) target;
                    backHandler.getClass();
                    backHandler.callback.onBack();
                }
                // The result is false in every case, including after the callback has run.
                return false;
            }
        }
    }
}
