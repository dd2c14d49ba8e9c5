/*
 * Applies one of several fixed mappings to a single argument, chosen by the kind set at
 * construction: reading the title, url or download of browser tab state, turning a visit-history
 * record into a History row, converting a share-target file entry to JSON, and a few pass-through
 * or string-filtering cases. Kinds 0, 3, 4, 6, 7, 8, 12, 13 and 14 have their own cases; any other
 * kind, such as 1, 2 or 5, builds the JSON in the default case. As in DataMapper, every failure is
 * rethrown from one catch block without wrapping.
 */
package app.browser.dispatch;

import com.talvono.browser.oversea.library.history.History;
import com.talvono.browser.oversea.library.history.HistoryItemTimeGroup;

import mozilla.components.browser.state.selector.SelectorsKt;
import mozilla.components.browser.state.state.BrowserState;
import mozilla.components.browser.state.state.ContentState;
import mozilla.components.browser.state.state.SessionState;
import mozilla.components.browser.state.state.TabSessionState;
import mozilla.components.concept.engine.permission.PermissionRequest;
import mozilla.components.support.ktx.android.org.json.JSONArrayKt;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.Sequence;

public final class MappingFunction implements Function1 {

    /**
     * Set once by the constructor; it alone decides which case invoke runs on every call.
     */
    public final int kind;

    public MappingFunction(final int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(final Object object) {
        try {
            switch (kind) {
                case 0: {
                    // This returns its argument unchanged, but the cast makes it fail at once for
                    // anything that is not a PermissionRequest.
                    return (PermissionRequest) object;
                }

                // The argument here is the whole browser state, not a single tab; the selected tab
                // is looked up from it.
                case 3: {
                    // The result is null when either the selected tab or its content is null.
                    TabSessionState sessionState = SelectorsKt.getSelectedTab((BrowserState) object);
                    if (sessionState != null) {
                        ContentState tabState = sessionState.getContent();
                        if (tabState != null) {
                            return tabState.getTitle();
                        }
                    }
                    return null;
                }

                case 4: {
                    // No null checks here: a null tab or content throws, while kind 3 returns null
                    // in that situation.
                    return ((SessionState) object).getContent().getUrl();
                }

                case 6: {
                    // Returns the content's download field as stored, with the same lack of null
                    // checks as kind 4.
                    return ((SessionState) object).getContent().getDownload();
                }

                case 7: {
                    // A null tab or null content throws before the pair is built.
                    TabSessionState sessionState = (TabSessionState) object;
                    // The pair always has the id first and the content url second.
                    return new String[]{sessionState.getId(), sessionState.getContent().getUrl()};
                }

                case 8: {
                    com.talvono.browser.oversea.data.bean.VisitHistoryEntity visitHistoryEntity = (com.talvono.browser.oversea.data.bean.VisitHistoryEntity) object;
                    Intrinsics.checkNotNullParameter(visitHistoryEntity, "it");
                    String title = visitHistoryEntity.getTitle();
                    String value;
                    // A null title and an empty title both fall back to the URL's host. A
                    // non-empty title is kept even if it is only spaces, so "  " stays "  ".
                    if (title != null) {
                        int length = title.length();
                        value = null;
                        if (length > 0) {
                            value = title;
                        }
                        if (value == null) {
                            value = mozilla.components.support.ktx.kotlin.StringKt.tryGetHostFromUrl(visitHistoryEntity.getUrl());
                        }
                    } else {
                        value = mozilla.components.support.ktx.kotlin.StringKt.tryGetHostFromUrl(visitHistoryEntity.getUrl());
                    }

                    String url = visitHistoryEntity.getUrl();
                    // The timestamp is both stored on the row and used to pick its time group, so
                    // the two always agree.
                    long ts = visitHistoryEntity.getTs();

                    HistoryItemTimeGroup.Companion companion = HistoryItemTimeGroup.Companion;
                    long ts2 = visitHistoryEntity.getTs();
                    companion.getClass();

                    HistoryItemTimeGroup historyItemTimeGroup = HistoryItemTimeGroup.Companion.fromTimestamp(ts2);
                    // The row is built in the order display text, url, timestamp, time group.
                    return new History(value, url, ts, historyItemTimeGroup);
                }

                case 12: {
                    ((Float) object).floatValue();
                    return Unit.INSTANCE;
                }

                case 13: {
                    final Sequence<?> sequence = (Sequence<?>) object;
                    // A null sequence throws here; otherwise the sequence's own iterator is
                    // returned.
                    Intrinsics.checkNotNullParameter(sequence, "it");
                    return sequence.iterator();
                }

                case 14: {
                    // A null argument throws; any non-String value maps to null rather than
                    // throwing.
                    Intrinsics.checkNotNullParameter(object, "it");
                    String java;
                    if (object instanceof String) {
                        java = (String) object;
                    } else {
                        java = null;
                    }
                    return java;
                }

                default: {
                    // Every kind without its own case lands here, so kind 1 or 5 also expects a
                    // share-target Files entry.
                    mozilla.components.concept.engine.manifest.WebAppManifest.ShareTarget.Files file = (mozilla.components.concept.engine.manifest.WebAppManifest.ShareTarget.Files) object;
                    Intrinsics.checkNotNullParameter(file, "file");
                    // For name photo and accept image/png the result prints as
                    // {"name":"photo","accept":["image/png"]}.
                    JSONObject json = new JSONObject();
                    // put declares the checked JSONException, which invoke cannot declare, so it
                    // is passed on by the catch below.
                    json.put("name", file.getName());
                    // putOpt leaves the accept key out when the converted array is null, instead
                    // of storing a null.
                    json.putOpt("accept", JSONArrayKt.toJSONArray(file.getAccept()));
                    return json;
                }
            }
        } catch (Throwable error) {
            // sneakyThrow always throws, so this throw is never reached; it only lets the block
            // end in a throw for the compiler.
            throw sneakyThrow(error);
        }
    }

    // Rethrows checked exceptions (such as JSONException) without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Erasure makes the cast to T a no-op at runtime, so the original Throwable leaves the
        // method unchanged.
        throw (T) thrown;
    }
}
