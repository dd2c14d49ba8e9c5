package app.appsearch;

import androidx.lifecycle.V_2;

public final class AppSearchViewModel extends V_2 {
    /**
     * Starts true on construction, while pendingQuery starts null.
     */
    public boolean shouldSearch;
    public String pendingQuery;

    public AppSearchViewModel() {
        this.shouldSearch = true;
    }
}
