/*
 * Keeps an ordered, mutable list of Header entries in which duplicate names are allowed. get and
 * set find names without regard to case: get reads from the end of the list, and set replaces from
 * the start or appends. of builds an instance from the fetch concept's Headers, and HttpFetcher
 * reads entries and get("Content-Type") from it.
 */
package http;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.ListIterator;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.text.StringsKt;

public final class Headers2 implements Iterable<Header>, kotlin.jvm.internal.markers.KMappedMarker, kotlin.jvm.internal.markers.KMutableIterable {
    /**
     * Insertion order is kept and duplicates stay. of adds to this list directly, and HttpFetcher
     * iterates it.
     */
    public final ArrayList entries;

    public Headers2(Pair<String, String>... pairArr) {
        ArrayList arrayList = new ArrayList(pairArr.length);
        // Pairs are copied in argument order. A null or empty name in a pair throws from the
        // Header constructor.
        for (Pair<String, String> pair : pairArr) {
            arrayList.add(new Header(pair.getFirst(), pair.getSecond()));
        }
        this.entries = (ArrayList) CollectionsKt.toMutableList(CollectionsKt.toMutableList(arrayList));
    }

    public Headers2() {
        throw null;
    }

    // Looks up the last header whose name matches the passed name, ignoring case.
    public final String get(String name) {
        ArrayList arrayList = this.entries;
        // Walking backwards makes the last match win. Example: for [a:1, A:2], get("a") returns
        // "2". With no match, the result is null.
        ListIterator listIterator = arrayList.listIterator(arrayList.size());
        while (listIterator.hasPrevious()) {
            Object previous = listIterator.previous();
            if (StringsKt.equals(((Header) previous).name, name, true)) {
                Header header = (Header) previous;
                if (header != null) {
                    return header.value;
                }
                return null;
            }
        }
        return null;
    }

    public final boolean equals(Object obj) {
        if (!(obj instanceof Headers2) || !Intrinsics.areEqual(this.entries, ((Headers2) obj).entries)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.entries.hashCode();
    }

    @Override
    public final Iterator<Header> iterator() {
        return this.entries.iterator();
    }

    /**
     * Replaces only the first entry that StringsKt.equals matches against name. The entry keeps its position
     * and takes the passed spelling of name, and later duplicates stay. With no match the header
     * is appended.
     */
    public final void set(String name, String value) {
        Intrinsics.checkNotNullParameter(value, "value");
        ArrayList arrayList = this.entries;
        int i = 0;
        // Example: set("content-type", "x") on [Content-Type:a, content-type:b] gives
        // [content-type:x, content-type:b].
        for (Object obj : arrayList) {
            int i2 = i + 1;
            // The index counter throws through throwIndexOverflow if it wraps past Int.MAX_VALUE.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            } else if (StringsKt.equals(((Header) obj).name, name, true)) {
                // The replacement header goes through the Header constructor, so an empty name
                // throws here just as it does when appending.
                arrayList.set(i, new Header(name, value));
                return;
            } else {
                i = i2;
            }
        }
        arrayList.add(new Header(name, value));
    }

    /** These headers, from the fetch concept's headers. */
    public static Headers2 of(mozilla.components.concept.fetch.Headers headers) {
        // Starts from an empty list. A null headers argument returns that empty instance.
        Headers2 result = new Headers2(new Pair[0]);
        if (headers != null) {
            // Each fetch header is copied in iteration order, and duplicates are kept.
            for (mozilla.components.concept.fetch.Header header : headers) {
                result.entries.add(new Header(header.getName(), header.getValue()));
            }
        }
        return result;
    }
}
