/*
 * Converts a DownloadStatus to an integer code from 0 to 4 and back, so a status can be stored as
 * an int. For each of the five listed statuses, toCode followed by fromCode returns the same
 * status.
 */
package app.download.status;

import com.talvono.browser.oversea.data.bean.DownloadStatus;

import kotlin.jvm.internal.Intrinsics;

import kotlin.NoWhenBranchMatchedException;

public final class DownloadStatusCodec {
    public static int toCode(DownloadStatus status) {
        Intrinsics.checkNotNullParameter(status, "status");
        switch (status) {
            case ACTIVE:
                return 0;
            case PAUSED:
                return 1;
            case CANCELLED:
                return 2;
            case FAILED:
                return 3;
            case COMPLETED:
                return 4;
            default:
                // This branch is reached only for a constant other than the five listed above.
                throw new NoWhenBranchMatchedException();
        }
    }

    // Unknown codes fall back to CANCELLED
    public static DownloadStatus fromCode(int i) {
        // The nested ternaries test 0 to 4 in order. For example, 3 fails the first three tests
        // and yields FAILED.
        return i != 0 ? i != 1 ? i != 2 ? i != 3 ? i != 4 ? DownloadStatus.CANCELLED : DownloadStatus.COMPLETED : DownloadStatus.FAILED : DownloadStatus.CANCELLED : DownloadStatus.PAUSED : DownloadStatus.ACTIVE;
    }
}
