/*
 * Records nine yes/no flags, one for each named part of a download that can change. The main
 * constructor takes each flag plus a mask that can force any of them to false. The no-argument
 * constructor passes a mask with every bit set, so every flag ends false. Equality compares all
 * nine flags, and hashing folds them together in declaration order.
 */
package app.downloads;

import app.media.StringUtils2;

import app.di.ContextHolder2;

public final class DownloadPayload {
    public final boolean editStateChanged;
    public final boolean fileNameChanged;
    public final boolean filePathChanged;
    public final boolean contentTypeChanged;
    public final boolean contentLengthChanged;
    public final boolean statusChanged;
    public final boolean progressChanged;
    public final boolean iconChanged;
    public final boolean userPauseChanged;

    // Each set bit in defaultsMask resets the matching flag to false.
    public DownloadPayload(boolean editStateChanged, boolean fileNameChanged, boolean filePathChanged, boolean contentTypeChanged, boolean contentLengthChanged, boolean statusChanged, boolean progressChanged, boolean iconChanged, boolean userPauseChanged, int defaultsMask) {
        // Bit layout: 1 editState, 2 fileName, 4 filePath, 8 contentType, 0x10 contentLength, 0x20
        // status, 0x40 progress, 0x80 icon, 0x100 userPause. Example: mask 0x60 with every
        // argument true gives status and progress false and the other seven true. Bits above 0x100
        // have no effect.
        boolean editState = (defaultsMask & 1) != 0 ? false : editStateChanged;
        boolean fileName = (defaultsMask & 2) != 0 ? false : fileNameChanged;
        boolean filePath = (defaultsMask & 4) != 0 ? false : filePathChanged;
        boolean contentType = (defaultsMask & 8) != 0 ? false : contentTypeChanged;
        boolean contentLength = (defaultsMask & 0x10) != 0 ? false : contentLengthChanged;
        boolean status = (defaultsMask & 0x20) != 0 ? false : statusChanged;
        boolean progress = (defaultsMask & 0x40) != 0 ? false : progressChanged;
        boolean icon = (defaultsMask & 0x80) != 0 ? false : iconChanged;
        boolean userPause = (defaultsMask & 0x100) != 0 ? false : userPauseChanged;
        this.editStateChanged = editState;
        this.fileNameChanged = fileName;
        this.filePathChanged = filePath;
        this.contentTypeChanged = contentType;
        this.contentLengthChanged = contentLength;
        this.statusChanged = status;
        this.progressChanged = progress;
        this.iconChanged = icon;
        this.userPauseChanged = userPause;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof DownloadPayload)) {
            return false;
        } else {
            boolean thisEditState = this.editStateChanged;
            DownloadPayload that = (DownloadPayload)other;
            // The first differing flag returns false; only when all nine match are the payloads
            // equal.
            if (thisEditState != ((DownloadPayload)other).editStateChanged) {
                return false;
            } else if (this.fileNameChanged != that.fileNameChanged) {
                return false;
            } else if (this.filePathChanged != that.filePathChanged) {
                return false;
            } else if (this.contentTypeChanged != that.contentTypeChanged) {
                return false;
            } else if (this.contentLengthChanged != that.contentLengthChanged) {
                return false;
            } else if (this.statusChanged != that.statusChanged) {
                return false;
            } else if (this.progressChanged != that.progressChanged) {
                return false;
            } else if (this.iconChanged != that.iconChanged) {
                return false;
            } else {
                return this.userPauseChanged == that.userPauseChanged;
            }
        }
    }

    @Override
    public int hashCode() {
        // Each nested combineHash call gets the running value, the multiplier 31 and the next
        // flag. It starts from editStateChanged's hash times 31 and ends with iconChanged.
        // Boolean.hashCode gives 1231 for true and 1237 for false.
        int result = StringUtils2.combineHash(StringUtils2.combineHash(StringUtils2.combineHash(StringUtils2.combineHash(StringUtils2.combineHash(StringUtils2.combineHash(StringUtils2.combineHash(Boolean.hashCode(this.editStateChanged) * 31, 31, this.fileNameChanged), 31, this.filePathChanged), 31, this.contentTypeChanged), 31, this.contentLengthChanged), 31,
                this.statusChanged), 31, this.progressChanged), 31, this.iconChanged);
        // userPauseChanged's hash is added last, with no further multiply.
        return Boolean.hashCode(this.userPauseChanged) + result;
    }

    @Override
    public String toString() {
        // The last flag and the closing parenthesis are passed to ContextHolder2.appendWithSuffix,
        // whose result is returned.
        return ContextHolder2.appendWithSuffix((new StringBuilder("DownloadPayload(editStateChanged=")).append(this.editStateChanged).append(", fileNameChanged=").append(this.fileNameChanged).append(", filePathChanged=").append(this.filePathChanged).append(", contentTypeChanged=").append(this.contentTypeChanged).append(", contentLengthChanged=").append(this.contentLengthChanged).append(", statusChanged=").append(this.statusChanged).append(", progressChanged=").append(this.progressChanged).append(", iconChanged=").append(this.iconChanged).append(", userPauseChanged="), this.userPauseChanged, ")");
    }

    public DownloadPayload() {
        // 511 is 0x1FF, which sets all nine mask bits, so the false arguments here are overridden
        // to false anyway.
        this(false, false, false, false, false, false, false, false, false, 511);
    }
}
