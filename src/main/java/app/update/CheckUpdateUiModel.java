/*
 * Carries the result of an update check as two optional one-shot events. One is a success event
 * pairing a string with the UpdateResponse; the other is an error string. Either may be null, and
 * the no-argument constructor leaves both null. Equality and hashing cover both fields.
 */
package app.update;

import com.talvono.browser.oversea.base.data.model.UpdateResponse;

import app.common.Event;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Pair;

public final class CheckUpdateUiModel {
    public final Event<Pair<String, UpdateResponse>> checkUpdateSuccess;
    public final Event<String> checkUpdateError;

    public CheckUpdateUiModel(Event<Pair<String, UpdateResponse>> checkUpdateSuccess, Event<String> checkUpdateError) {
        this.checkUpdateSuccess = checkUpdateSuccess;
        this.checkUpdateError = checkUpdateError;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof CheckUpdateUiModel)) {
            return false;
        } else {
            Event otherEvent = ((CheckUpdateUiModel)other).checkUpdateSuccess;
            // Success events are compared first, and a mismatch returns before the error events
            // are read. areEqual treats two nulls as equal.
            if (!Intrinsics.areEqual(this.checkUpdateSuccess, otherEvent)) {
                return false;
            } else {
                otherEvent = ((CheckUpdateUiModel)other).checkUpdateError;
                return Intrinsics.areEqual(this.checkUpdateError, otherEvent);
            }
        }
    }

    @Override
    public int hashCode() {
        Event<Pair<String, UpdateResponse>> success = this.checkUpdateSuccess;
        // Null fields hash as 0; the success hash is multiplied by 31 before the error hash is
        // added.
        int result = (success == null ? 0 : success.hashCode()) * 31;
        Event<String> error = this.checkUpdateError;
        return result + (error != null ? error.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "CheckUpdateObtezoUiModel(checkUpdateSuccess=" + checkUpdateSuccess + ", checkUpdateError=" + checkUpdateError + ")";
    }

    public CheckUpdateUiModel() {
        this(null, null);
    }
}
