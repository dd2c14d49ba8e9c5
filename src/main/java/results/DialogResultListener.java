package results;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentResultListener;

import kotlin.jvm.functions.Function0;

/**
 * Reads the start-download dialog's "start_download" results: an "action" of "start_download" or
 * "automation_download" (the download started) runs positive; any other result (dismissed, back pressed) runs
 * negative.
 */
public final class DialogResultListener implements FragmentResultListener {
    public final Function0<?> positive;
    public final Function0<?> negative;

    public DialogResultListener(Function0<?> positive, Function0<?> negative) {
        this.positive = positive;
        this.negative = negative;
    }

    @Override
    public void onFragmentResult(@NonNull String requestKey, @NonNull Bundle result) {
        String action = result.getString("action");
        if ("start_download".equals(action) || "automation_download".equals(action)) {
            positive.invoke();
        } else {
            negative.invoke();
        }
    }
}
