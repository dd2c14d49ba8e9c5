/*
 * Acts as a single Function1 whose kind picks one of several mappings. It notifies engine
 * observers, builds copies of a d9.p_2 value, or turns one web app manifest JSON object into a
 * related-application entry or an icon. A kind with no case, and an icon whose purposes all drop
 * out, returns null. Every Throwable raised inside, including the checked JSONException from
 * getString and get, leaves unchanged through sneakyThrow.
 */
package app.browser.dispatch;

import app.browser.SyncCallback;
import app.browser.ValueMapper;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.EmptySet;
import kotlin.collections.SetsKt;
import kotlin.ranges.RangesKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;
import mozilla.components.concept.engine.manifest.WebAppManifest;
import mozilla.components.concept.engine.manifest.WebAppManifestParserKt$parseFingerprints$$inlined$asSequence$1;
import mozilla.components.concept.engine.manifest.parser.WebAppManifestIconParserKt;
import mozilla.components.support.ktx.android.org.json.JSONObjectKt;
import org.json.JSONArray;
import org.json.JSONObject;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import mozilla.components.concept.engine.EngineSession;

// Library-internal cases of DataMapper (android-components engine observers, browser state copies, web app manifest parser); no caller constructs those kinds.
public final class DataMapperLibraryCases implements Function1 {

    public final int kind;

    public DataMapperLibraryCases(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object object) {
        try {
            switch (kind) {
                case 1: {
                    EngineSession.Observer observer = (EngineSession.Observer) object;
                    // checkNotNullParameter throws a NullPointerException with this name if the
                    // observer is null. Returning Unit lets the mapper be applied to each observer
                    // in turn.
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

                // Cases 11 and 12 make the same copy call with the fixed argument 223. Case 12
                // differs only in passing a copied d9.l in the fourth slot.
                case 11: {
                    d9.p_2 current = (d9.p_2) object;
                    Intrinsics.checkNotNullParameter(current, "current");
                    return d9.p_2.a_2.a(current, null, null, null, null, 223);
                }

                case 12: {
                    d9.p_2 current = (d9.p_2) object;
                    Intrinsics.checkNotNullParameter(current, "current");

                    d9.l pullToRefresh = current.f();
                    // When current.f() is null, the copy receives null in that slot rather than a
                    // copied value.
                    d9.l copy = pullToRefresh != null ? d9.l.a(pullToRefresh, 503) : null;
                    current = d9.p_2.a_2.a(current, null, null, null, copy, 223);
                    return current;
                }

                case 17: {
                    final JSONObject json = (JSONObject) object;
                    Intrinsics.checkNotNull(json);
                    String platform = JSONObjectKt.tryGetString(json, "platform");
                    String url = JSONObjectKt.tryGetString(json, "url");
                    String id = JSONObjectKt.tryGetString(json, "id");

                    // An entry needs a platform plus a url or an id, or this case returns null.
                    // For example, {"platform":"play","id":"x"} with no min_version or
                    // fingerprints yields version null and an empty fingerprint list.
                    if (platform != null && (url != null || id != null)) {
                        String version = JSONObjectKt.tryGetString(json, "min_version");

                        JSONArray fingerprintsJson = json.optJSONArray("fingerprints");
                        // Walks indices 0 until the array length. Each index is mapped to its
                        // array element and then through SyncCallback(14), and the results are
                        // collected into a list.
                        List fingerprints = fingerprintsJson == null ? EmptyList.INSTANCE :
                                SequencesKt.toList(SequencesKt.map(SequencesKt.map(CollectionsKt.asSequence(RangesKt.until(0, fingerprintsJson.length())), new WebAppManifestParserKt$parseFingerprints$$inlined$asSequence$1(fingerprintsJson)), new SyncCallback(14)));

                        return new WebAppManifest.ExternalRelatedApplication(platform, url, id, version, fingerprints);
                    }

                    return null;
                }

                case 19: {
                    JSONObject json = (JSONObject) object;
                    Intrinsics.checkNotNull(json);
                    Object obj = json.isNull("purpose") ? null : json.get("purpose");

                    Sequence<String> subject = WebAppManifestIconParserKt.a(obj);
                    Set purposes;
                    // A null sequence from the parser falls back to the single purpose ANY.
                    if (subject == null) {
                        purposes = SetsKt.setOf(WebAppManifest.Icon.Purpose.ANY);
                    } else {
                        // Collects the mapped purposes into a set, keeping their order.
                        Sequence purposeSequence = SequencesKt.mapNotNull(subject, new MultiCaseFunction(14));
                        Iterator iterator = purposeSequence.iterator();
                        if (!iterator.hasNext()) {
                            purposes = EmptySet.INSTANCE;
                        } else {
                            Object first = iterator.next();
                            if (!iterator.hasNext()) {
                                purposes = SetsKt.setOf(first);
                            } else {
                                // A LinkedHashSet is only allocated for two or more purposes.
                                // Duplicates collapse and first-seen order is kept.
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
                    // getString throws JSONException when src is absent. That leaves through
                    // sneakyThrow, so an icon without src fails the whole call instead of
                    // returning null.
                    String source = json.getString("src");
                    Intrinsics.checkNotNullExpressionValue(source, "getString(...)");

                    Object sizesObj = json.isNull("sizes") ? null : json.get("sizes");

                    Sequence<String> sizesSequence = WebAppManifestIconParserKt.a(sizesObj);
                    // mapNotNull drops every size entry that ValueMapper(16) maps to null. A
                    // missing or null sizes value gives an empty list.
                    List sizes = sizesSequence == null ? EmptyList.INSTANCE : SequencesKt.toList(SequencesKt.mapNotNull(sizesSequence, new ValueMapper(16)));
                    String type = JSONObjectKt.tryGetString(json, "type");

                    return new WebAppManifest.Icon(source, sizes, type, purposes);
                }

            }
            // Reached by kinds with no case and by case 19's break.
            return null;
        } catch (Throwable error) {
            // Catching Throwable also catches unchecked exceptions, but they are rethrown as the
            // same object.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing and the original Throwable is thrown. The
        // RuntimeException return type only lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}
