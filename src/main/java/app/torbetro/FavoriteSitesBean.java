/*
 * Wraps one bookmark node together with a mutable added flag that the adapter renders. Equality
 * and hash both cover the two fields, so two wrappers of the same bookmark stop being equal once
 * only one of them is marked added.
 */
package app.torbetro;

import java.util.Objects;

public final class FavoriteSitesBean {

    public final mozilla.components.concept.storage.BookmarkNode bookmarkNode;

    public boolean added;

    public FavoriteSitesBean(final mozilla.components.concept.storage.BookmarkNode bookmarkNode) {
        this.bookmarkNode = bookmarkNode;
        // A new wrapper always starts unmarked, and callers flip the public field directly.
        this.added = false;
    }

    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof FavoriteSitesBean)) {
            return false;
        } else {
            final FavoriteSitesBean other = (FavoriteSitesBean) o;
            return Objects.equals(this.bookmarkNode, other.bookmarkNode) && this.added == other.added;
        }
    }

    public int hashCode() {
        int result = this.bookmarkNode.hashCode();
        // Boolean.hashCode gives 1231 for true and 1237 for false, so a node hash h yields
        // 31h+1231 when added.
        return result * 31 + Boolean.hashCode(this.added);
    }

    public String toString() {
        return "FavoriteSitesBean(bookmarkNode=" + this.bookmarkNode + ", added=" + this.added + ")";
    }
}
