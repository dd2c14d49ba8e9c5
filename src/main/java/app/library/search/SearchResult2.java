/*
 * Value type for one search result, a non-null title and URL; two results are equal only when both
 * strings match.
 */
package app.library.search;


public final class SearchResult2 {
    public final String title;
    public final String url;

    public SearchResult2(String title, String url) {
        // A null title or url throws NullPointerException here, so hashCode can use both fields
        // directly.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(title, "title");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(url, "url");
        this.title = title;
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SearchResult2)) {
            return false;
        }
        SearchResult2 other = (SearchResult2) obj;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.title, other.title) && kotlin.jvm.internal.Intrinsics.areEqual(this.url, other.url);
    }

    @Override
    public final int hashCode() {
        // Title hash times 31 plus url hash, from the same two fields that equals compares.
        return this.url.hashCode() + (this.title.hashCode() * 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SearchResult(title=");
        sb.append(this.title);
        sb.append(", url=");
        return sb.append(this.url).append(")").toString();
    }
}
