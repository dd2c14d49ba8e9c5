/*
 * Immutable snapshot of the downloads screen state. It holds whether progress shows, plus three
 * one-shot events: a finished delete, a check on a download's state, and a check on whether it
 * exists. Any event field may be null when there is nothing to report. Equality and hashing cover
 * all four fields, so two models with equal fields compare equal and hash alike.
 */
package app.downloads;

import app.common.Event;

import com.talvono.browser.oversea.data.bean.DownloadEntity;

import kotlin.jvm.internal.Intrinsics;

public final class BrowserDownloadUiModel {
    public final boolean showProgress;
    public final Event<kotlin.Unit> deleteCompleted;
    public final Event<DownloadEntity> checkDownloadState;
    public final Event<DownloadEntity> checkDownloadExists;

    /**
     * No argument is checked; null events are stored as given.
     */
    public BrowserDownloadUiModel(boolean showProgress, Event<kotlin.Unit> deleteCompleted, Event<DownloadEntity> checkDownloadState, Event<DownloadEntity> checkDownloadExists) {
        this.showProgress = showProgress;
        this.deleteCompleted = deleteCompleted;
        this.checkDownloadState = checkDownloadState;
        this.checkDownloadExists = checkDownloadExists;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof BrowserDownloadUiModel)) {
            return false;
        } else {
            boolean thisShowProgress = this.showProgress;
            BrowserDownloadUiModel that = (BrowserDownloadUiModel)other;
            // Fields are compared in declaration order and the first mismatch returns false;
            // Intrinsics.areEqual below lets either side be null.
            if (thisShowProgress != ((BrowserDownloadUiModel)other).showProgress) {
                return false;
            } else if (!Intrinsics.areEqual(this.deleteCompleted, that.deleteCompleted)) {
                return false;
            } else if (!Intrinsics.areEqual(this.checkDownloadState, that.checkDownloadState)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.checkDownloadExists, that.checkDownloadExists);
            }
        }
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier hash: each step adds the next field's hash, or 0 for null, then
        // multiplies by 31. The last field is only added.
        int result = Boolean.hashCode(this.showProgress) * 31;
        Event<kotlin.Unit> deleted = this.deleteCompleted;
        result = (result + (deleted == null ? 0 : deleted.hashCode())) * 31;
        Event<DownloadEntity> state = this.checkDownloadState;
        result = (result + (state == null ? 0 : state.hashCode())) * 31;
        Event<DownloadEntity> exists = this.checkDownloadExists;
        return result + (exists != null ? exists.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "BrowserDownloadUiModel(showProgress=" + showProgress + ", deleteCompleted=" + deleteCompleted + ", checkDownloadState=" + checkDownloadState
                + ", checkDownloadExists=" + checkDownloadExists + ")";
    }
}
