/*
 * Acts as a single Function1 in which branch selects one conversion or side effect. It covers
 * entity to model, observer notification, context menu reads and copies, parsing icon resources
 * from the icons extension, parsing an item list from a JSON string, and mapping manifest icon
 * purpose names. A branch value with no case falls to the default, which expects a String. Casting
 * p to the wrong type throws ClassCastException.
 */
package app.browser.dispatch;

import androidx.compose.ui.layout.Placeable;
import com.talvono.browser.oversea.view.menu.MenuButton;
import common.ThemeUtils;
import java.util.Locale;
import lambdas.ItemMapper;
import app.browser.SyncCallback;
import lifecycle.Disposable;
import mozilla.components.support.base.log.logger.Logger;
import mozilla.components.browser.icons.IconRequest;
import mozilla.components.browser.icons.extension.IconMessageKt;
import mozilla.components.concept.engine.EngineSession;
import mozilla.components.concept.engine.manifest.WebAppManifest;
import mozilla.components.support.ktx.android.org.json.JSONArrayKt;
import mozilla.components.support.ktx.kotlin.StringKt;
import observers.ObserverEntry;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import sessions.ContextMenuSession;
import sessions.MenuState;
import sitepermissions.Entity;
import strings.NavArgsHelper;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;

/** Library-internal cases of MultiCaseFunction (android-components engine, icons, manifest, context menu; Compose); no caller constructs those kinds. */
public final class MultiCaseFunctionLibraryCases implements Function1 {
    public final int branch;

    public MultiCaseFunctionLibraryCases(int branch) {
        this.branch = branch;
    }

    @Override
    public Object invoke(Object p) {
        switch (branch) {
            case 0: {
                Entity it = (Entity) p;
                Intrinsics.checkNotNullParameter(it, "entity");
                return it.toModel();
            }
            case 1: {
                EngineSession.Observer it = (EngineSession.Observer) p;
                Intrinsics.checkNotNullParameter(it, "$this$notifyObservers");
                it.m();
                return Unit.INSTANCE;
            }
            case 3: {
                return ((ContextMenuSession) p).getContent().selection;
            }
            case 4: {
                org.json.JSONObject json = (org.json.JSONObject) p;
                Intrinsics.checkNotNull(json);
                try {
                    // getString throws when href or type is missing. That JSONException is caught
                    // below, logged, and turned into null.
                    String href = json.getString("href");
                    IconRequest.Resource.Type type =
                            (IconRequest.Resource.Type) IconMessageKt.a.get(json.getString("type"));
                    // A type string that has no entry in IconMessageKt.a drops the resource, and
                    // null is returned.
                    if (type == null) {
                        return null;
                    }
                    // An empty mime type is treated as missing.
                    String mimeType = ThemeUtils.optStringOrNull(json, "mimeType");
                    return new IconRequest.Resource(
                            StringKt.sanitizeURL(href),
                            type,
                            IconMessageKt.c(json.optJSONArray("sizes")),
                            mimeType != null && mimeType.length() != 0 ? mimeType : null,
                            json.optBoolean("maskable", false));
                } catch (JSONException e) {
                    Logger.Companion.error("Could not parse message from icons extensions", e);
                    return null;
                }
            }
            case 6:
                ((Disposable) p).dispose();
                return Unit.INSTANCE;
            case 7:
                ContextMenuSession currentOrderBy = (ContextMenuSession) p;
                Intrinsics.checkNotNullParameter(currentOrderBy, "current");
                MenuState state = currentOrderBy.getMenuState();
                // As in the copy cases of DataMapperLibraryCases, a null menu state gives a copy
                // with null in that slot.
                MenuState fOrderBy = state != null
                        ? MenuState.copy(state, 479)
                        : null;
                return ContextMenuSession.Companion.copy(currentOrderBy, null, null, null, fOrderBy, 223);
            case 8: {
                Placeable.PlacementScope orderBy = (Placeable.PlacementScope) p;
                return Unit.INSTANCE;
            }
            case 9: {
                ObserverEntry it = (ObserverEntry) p;
                int i = MenuButton.defaultValue;
                Intrinsics.checkNotNullParameter(it, "$this$notifyObservers");
                it.notifyObserver();
                return Unit.INSTANCE;
            }
            case 13: {
                String text = (String) p;
                Intrinsics.checkNotNullParameter(text, "input");
                final JSONArray array;
                // Unlike branch 4, a malformed document or a missing data.items is not turned into
                // null here. The JSONException leaves the call unchanged.
                try {
                    array = new JSONObject(text).getJSONObject("data").getJSONArray("items");
                } catch (JSONException e) {
                    throw sneakyThrow(e);
                }
                Intrinsics.checkNotNullExpressionValue(array, "getJSONArray(...)");
                // Each item is mapped through SyncCallback(15) and then ItemMapper(10). Only those
                // that SyncCallback(12) accepts are kept, in array order.
                return kotlin.sequences.SequencesKt.toList(
                        kotlin.sequences.SequencesKt.filter(
                                kotlin.sequences.SequencesKt.map(
                                        kotlin.sequences.SequencesKt.map(JSONArrayKt.asSequence(array), new SyncCallback(15)),
                                        new ItemMapper(10)),
                                new SyncCallback(12)));
            }
            default: {
                String it2 = (String) p;
                Intrinsics.checkNotNullParameter(it2, "it");
                // Lowercasing with Locale.ROOT makes the match case-insensitive no matter what the
                // device locale is, so "MASKABLE" maps to MASKABLE and "Any" maps to ANY.
                String key = NavArgsHelper.lowercase(Locale.ROOT, "ROOT", it2, Locale.ROOT, "toLowerCase(...)");
                // The hash codes only narrow the choice; equals confirms the match, because
                // different strings can share a hash. An unknown purpose such as "badge" returns
                // null.
                switch (key.hashCode()) {
                    case -1905977571:
                        if (key.equals("monochrome")) {
                            return WebAppManifest.Icon.Purpose.MONOCHROME;
                        }
                        return null;
                    case 96748:
                        if (key.equals("any")) {
                            return WebAppManifest.Icon.Purpose.ANY;
                        }
                        return null;
                    case 275465798:
                        if (key.equals("maskable")) {
                            return WebAppManifest.Icon.Purpose.MASKABLE;
                        }
                        return null;
                    default:
                        return null;
                }
            }
        }
    }

    // Rethrows a checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased T compiles without a check. The Throwable is thrown as it is, and
        // the call never actually returns.
        throw (T) thrown;
    }
}
