/*
 * Navigation action from the feedback history to the customer-service screen. It passes the
 * feedback id under the "id" argument key. Equality and hashing depend only on that id, so two
 * directions with the same id are interchangeable.
 */
package app.feedback;

import android.os.Bundle;

import androidx.navigation.NavDirections;
import kotlin.jvm.internal.Intrinsics;

public final class ActionFeedbackHistoryToCustomerService implements NavDirections {
    public final String feedbackId;

    public ActionFeedbackHistoryToCustomerService(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        // The destination must read its argument under the key "id".
        bundle.putString("id", this.feedbackId);
        return bundle;
    }

    @Override
    public final int getActionId() {
        // Fixed navigation action resource id, paired with the arguments above.
        return 2131296346;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ActionFeedbackHistoryToCustomerService)) {
            return false;
        }
        ActionFeedbackHistoryToCustomerService other = (ActionFeedbackHistoryToCustomerService) obj;
        if (!Intrinsics.areEqual(this.feedbackId, other.feedbackId)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.feedbackId.hashCode();
    }

    @Override
    public final String toString() {
        return "ActionFeedbackHistoryFragmentToCustomerServiceFragment(id=" + this.feedbackId + ")";
    }
}
