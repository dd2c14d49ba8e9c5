package app.browser.dispatch;

import com.talvono.browser.oversea.browser.BaseBrowserFragment;
import com.talvono.browser.oversea.tabstray.Page;
import com.talvono.browser.oversea.view.menu.MenuButton;

import app.browser.SyncCallback;
import app.browser.ValueMapper;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import mozilla.components.browser.state.state.ContentState;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.browser.state.state.TabSessionState;
import mozilla.components.concept.engine.EngineSession;
import mozilla.components.concept.engine.manifest.WebAppManifest;
import mozilla.components.concept.engine.manifest.WebAppManifestParserKt$parseFingerprints$$inlined$asSequence$1;
import mozilla.components.concept.engine.manifest.parser.WebAppManifestIconParserKt;
import mozilla.components.concept.engine.prompt.PromptRequest;
import mozilla.components.concept.engine.prompt.ShareData;

import mozilla.components.support.ktx.android.org.json.JSONObjectKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each kind selects one mapping below, and each case casts its argument to the type that case
 * expects. Only case 19 can return null by leaving the switch.
 */
public final class DataMapper implements Function1 {

    public final int kind;

    public DataMapper(final int kind) {
        this.kind = kind;
    }

    /**
     * Any Throwable from a case, checked ones included, is rethrown unchanged through sneakyThrow.
     */
    @Override
    public final Object invoke(final Object object) {
        try {
            switch (kind) {
                case 0: {
                    return ((SessionState) object).getContent().getLoading();
                }

                case 1: {
                    EngineSession.Observer observer = (EngineSession.Observer) object;
                    Intrinsics.checkNotNullParameter(observer, "$this$notifyObservers");
                    observer.f();
                    return Unit.INSTANCE;
                }

                case 2: {
                    EngineSession.Observer observer = (EngineSession.Observer) object;
                    Intrinsics.checkNotNullParameter(observer, "$this$internalNotifyObservers");
                    observer.a(false);
                    return Unit.INSTANCE;
                }

                case 3: {
                    com.talvono.browser.oversea.HomeActivity homeActivity = (com.talvono.browser.oversea.HomeActivity) object;
                    List<String> internalSchemes = BaseBrowserFragment.internalSchemes;
                    Intrinsics.checkNotNullParameter(homeActivity, "activity");

                    // The window state is refreshed before V4.a_2.a runs on the same activity.
                    homeActivity.refreshWindowState();
                    V4.a_2.a(homeActivity);
                    return Unit.INSTANCE;
                }

                case 4: {
                    EngineSession.Observer observer = (EngineSession.Observer) object;
                    Intrinsics.checkNotNullParameter(observer, "$this$notifyObservers");

                    // Observers receive onProgress(100) before onLoadingStateChange(false), in that order.
                    observer.onProgress(100);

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
                    return tabState.getIcon();
                }

                case 7: {
                    final String string = (String) object;
                    Intrinsics.checkNotNullParameter(string, "it");
                    // The text is wrapped in single quotes with no escaping, so abc becomes 'abc'.
                    return "'" + string + "'";
                }

                case 8: {
                    github.leavesczy.matisse.MediaResource mediaResource = (github.leavesczy.matisse.MediaResource) object;
                    Intrinsics.checkNotNullParameter(mediaResource, "it");
                    // Every media resource maps to the same constant label.
                    return "Media";
                }

                case 9: {
                    com.talvono.browser.oversea.tabstray.TabsTrayState state = (com.talvono.browser.oversea.tabstray.TabsTrayState) object;
                    Intrinsics.checkNotNullParameter(state, "state");
                    // The result is a one-element array holding only the selected page.
                    return new Page[]{state.selectedPage};
                }

                case 10: {
                    com.talvono.browser.oversea.tabstray.TabsTrayState state = (com.talvono.browser.oversea.tabstray.TabsTrayState) object;
                    Intrinsics.checkNotNullParameter(state, "it");
                    return state.items;
                }

                case 11: {
                    d9.p_2 current = (d9.p_2) object;
                    Intrinsics.checkNotNullParameter(current, "current");
                    return d9.p_2.a_2.a(current, null, null, null, null, 223);
                }

                case 12: {
                    d9.p_2 current = (d9.p_2) object;
                    Intrinsics.checkNotNullParameter(current, "current");

                    d9.l pullToRefresh = current.f();
                    d9.l copy = pullToRefresh != null ? d9.l.a(pullToRefresh, 503) : null;
                    current = d9.p_2.a_2.a(current, null, null, null, copy, 223);
                    return current;
                }

                case 13: {
                    mozilla.components.concept.menu.MenuButton.Observer observer = (mozilla.components.concept.menu.MenuButton.Observer) object;
                    int value = MenuButton.defaultValue;
                    Intrinsics.checkNotNullParameter(observer, "$this$notifyObservers");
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
                    // Both array slots are null when the tab or its content is null. The prompt
                    // requests always come first.
                    List<PromptRequest> promptRequests = (tab == null || (tabState = tab.getContent()) == null) ? null : tabState.getPromptRequests();
                    Object contentValue = null;
                    if (tab != null) {
                        ContentState content = tab.getContent();
                        if (content != null) {
                            contentValue = content.getLoading();
                        }
                    }
                    return new Object[]{promptRequests, contentValue};
                }

                case 16: {
                    // The argument is returned unchanged.
                    return object;
                }

                case 17: {
                    final JSONObject json = (JSONObject) object;
                    Intrinsics.checkNotNull(json);
                    String platform = JSONObjectKt.tryGetString(json, "platform");
                    String url = JSONObjectKt.tryGetString(json, "url");
                    String id = JSONObjectKt.tryGetString(json, "id");

                    // An entry needs a platform plus a url or an id. So {"platform":"p","id":"x"}
                    // is kept, while {"platform":"p"} yields null.
                    if (platform != null && (url != null || id != null)) {
                        String version = JSONObjectKt.tryGetString(json, "min_version");

                        JSONArray fingerprintsJson = json.optJSONArray("fingerprints");
                        // A missing fingerprints array gives an empty list. Otherwise every index
                        // from 0 to length-1 is read, and each element is mapped through
                        // SyncCallback(14).
                        List fingerprints = fingerprintsJson == null ? EmptyList.INSTANCE :
                                SequencesKt.toList(SequencesKt.map(SequencesKt.map(CollectionsKt.asSequence(RangesKt.until(0, fingerprintsJson.length())), new WebAppManifestParserKt$parseFingerprints$$inlined$asSequence$1(fingerprintsJson)), new SyncCallback(14)));

                        return new WebAppManifest.ExternalRelatedApplication(platform, url, id, version, fingerprints);
                    }

                    return null;
                }

                case 18: {
                    Intrinsics.checkNotNullParameter(object, "it");

                    String string;
                    if (object instanceof String) {
                        string = (String) object;
                    } else {
                        string = null;
                    }

                    return string;
                }

                case 19: {
                    JSONObject json = (JSONObject) object;
                    Intrinsics.checkNotNull(json);
                    // isNull is true both for a missing key and for a JSON null, so both are
                    // treated as no purpose.
                    Object obj = json.isNull("purpose") ? null : json.get("purpose");

                    Sequence<String> subject = WebAppManifestIconParserKt.a(obj);
                    Set purposes;
                    if (subject == null) {
                        // An icon with no purpose given defaults to ANY.
                        purposes = SetsKt.setOf(WebAppManifest.Icon.Purpose.ANY);
                    } else {
                        // Collects the mapped purposes into a set, keeping their order.
                        Sequence purposeSequence = SequencesKt.mapNotNull(subject, new MultiCaseFunction(14));
                        Iterator iterator = purposeSequence.iterator();
                        // An empty sequence gives the empty set, and one element gives a
                        // single-element set. Otherwise a LinkedHashSet keeps the first-seen order
                        // and drops duplicates.
                        if (!iterator.hasNext()) {
                            purposes = EmptySet.INSTANCE;
                        } else {
                            Object first = iterator.next();
                            if (!iterator.hasNext()) {
                                purposes = SetsKt.setOf(first);
                            } else {
                                LinkedHashSet collected = new LinkedHashSet<>();
                                collected.add(first);
                                while (iterator.hasNext()) {
                                    collected.add(iterator.next());
                                }
                                purposes = collected;
                            }
                        }
                    }
                    // If purposes were given but none survive the mapping, the switch exits and invoke
                    // returns null, dropping the icon.
                    if (((Collection) purposes).isEmpty()) {
                        break;
                    }
                    // A missing "src" makes getString throw JSONException, which is rethrown
                    // unchanged.
                    String source = json.getString("src");
                    Intrinsics.checkNotNullExpressionValue(source, "getString(...)");

                    Object sizesObj = json.isNull("sizes") ? null : json.get("sizes");

                    Sequence<String> sizesSequence = WebAppManifestIconParserKt.a(sizesObj);
                    // A missing or null "sizes" gives an empty list.
                    List sizes = sizesSequence == null ? EmptyList.INSTANCE : SequencesKt.toList(SequencesKt.mapNotNull(sizesSequence, new ValueMapper(16)));
                    String type = JSONObjectKt.tryGetString(json, "type");

                    return new WebAppManifest.Icon(source, sizes, type, purposes);
                }

                default: {
                    TabSessionState sessionState = (TabSessionState) object;
                    Intrinsics.checkNotNullParameter(sessionState, "it");
                    return sessionState.getEngineState().getEngineSession();
                }
            }
            // Only case 19 reaches this line, through its break.
            return null;
        } catch (Throwable error) {
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
