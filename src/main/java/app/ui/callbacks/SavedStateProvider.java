/*
 * Contract for saving state into a Bundle and restoring it from a Parcelable.
 */
package app.ui.callbacks;

import android.os.Bundle;
import android.os.Parcelable;

public interface SavedStateProvider {
    void restoreState(Parcelable parcelable);

    Bundle saveState();
}
