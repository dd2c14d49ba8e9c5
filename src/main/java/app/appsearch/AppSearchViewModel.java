/*
 * Keeps search state across configuration changes: a flag that starts true and a pending query
 * that starts null.
 */
package app.appsearch;

import androidx.lifecycle.ViewModel;

public final class AppSearchViewModel extends ViewModel {
    public boolean shouldSearch;
    public String pendingQuery;

    public AppSearchViewModel() {
        this.shouldSearch = true;
    }
}
