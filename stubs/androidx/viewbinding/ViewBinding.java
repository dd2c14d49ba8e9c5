// Stand-in for androidx.viewbinding's ViewBinding (the viewbinding artifact is not served): a
// generated binding's root view.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
