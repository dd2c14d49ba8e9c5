/*
 * Immutable snapshot of the feedback screen's UI state: a progress flag plus four one-shot Event
 * wrappers for the results of creating feedback and adding a reply. Success events carry Unit and
 * failure events carry a String. equals and hashCode cover all five fields and accept null events,
 * so a new snapshot differs from the old one whenever the flag or any event object differs.
 */
package app.feedback;

import app.common.Event;

import kotlin.jvm.internal.Intrinsics;

import kotlin.Unit;

public final class FeedbackUiModel {
    /**
     * Failure events carry a String payload; success events carry only Unit.
     */
    public final Event<String> feedbackCreateFail;
    public final Event<Unit> feedbackCreateSuccess;
    public final Event<String> feedbackReplyAddFail;
    public final Event<Unit> feedbackReplyAddSuccess;
    public final boolean showProgress;

    public FeedbackUiModel(boolean showProgress, Event<Unit> feedbackCreateSuccess, Event<String> feedbackCreateFail,
            Event<Unit> feedbackReplyAddSuccess, Event<String> feedbackReplyAddFail) {
        this.showProgress = showProgress;
        this.feedbackCreateSuccess = feedbackCreateSuccess;
        this.feedbackCreateFail = feedbackCreateFail;
        this.feedbackReplyAddSuccess = feedbackReplyAddSuccess;
        this.feedbackReplyAddFail = feedbackReplyAddFail;
    }

    /**
     * Events are compared with Intrinsics.areEqual, which allows either side to be null.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FeedbackUiModel)) {
            return false;
        }
        FeedbackUiModel other = (FeedbackUiModel) obj;
        if (this.showProgress != other.showProgress) {
            return false;
        }
        if (!Intrinsics.areEqual(this.feedbackCreateSuccess, other.feedbackCreateSuccess)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.feedbackCreateFail, other.feedbackCreateFail)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.feedbackReplyAddSuccess, other.feedbackReplyAddSuccess)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.feedbackReplyAddFail, other.feedbackReplyAddFail)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Uses the usual 31-multiplier chain, and a null event contributes 0. Example: false with
        // all events null gives 1237, then 38347, 1188757, 36851467 and finally 1142395477.
        int hashCode = Boolean.hashCode(this.showProgress) * 31;
        Event<Unit> event = this.feedbackCreateSuccess;
        int result = (hashCode + (event == null ? 0 : event.hashCode())) * 31;
        Event<String> event2 = this.feedbackCreateFail;
        int result2 = (result + (event2 == null ? 0 : event2.hashCode())) * 31;
        Event<Unit> event3 = this.feedbackReplyAddSuccess;
        int result3 = (result2 + (event3 == null ? 0 : event3.hashCode())) * 31;
        Event<String> event4 = this.feedbackReplyAddFail;
        return result3 + (event4 != null ? event4.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "FeedbackUiModel(showProgress=" + this.showProgress + ", feedbackCreateSuccess=" + this.feedbackCreateSuccess + ", feedbackCreateFail=" + this.feedbackCreateFail + ", feedbackReplyAddSuccess=" + this.feedbackReplyAddSuccess + ", feedbackReplyAddFail=" + this.feedbackReplyAddFail + ")";
    }
}
