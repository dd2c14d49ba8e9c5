/*
 * Wraps a fixed query string as a J2.d_2: h returns it and g leaves the statement untouched.
 */
package app.bridge;

public final class QueryHolder implements J2.d_2 {
    public final String query;

    public QueryHolder(String query) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(query, "query");
        this.query = query;
    }

    /**
     * This constructor ignores the flag and skips the null check.
     */
    public QueryHolder(String query, boolean flag) {
        this.query = query;
    }

    @Override
    public void g(J2.c_2 statement) {
    }

    @Override
    public String h() {
        return this.query;
    }
}
