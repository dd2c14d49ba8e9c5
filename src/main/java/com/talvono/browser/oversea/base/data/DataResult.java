/*
 * Represents an operation's outcome as exactly one of two cases: Success, holding non-null data,
 * or Error, holding a non-null message plus optional code, data and exception. Callers branch on
 * the subclass, and each case defines value equality, hashing and text from its fields, so two
 * results with equal fields compare equal.
 */
package com.talvono.browser.oversea.base.data;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

/**
 * @param <T> The data returned can be of any generic type
 */
public abstract sealed class DataResult<T> permits DataResult.Success, DataResult.Error {

    /**
     * Represents a successful result.
     *
     * @param data the data returned on success
     */
    public static final class Success<T> extends DataResult<T> {
        public final T data;

        public Success(T data) {
            super();
            // Rejects null data with an exception, which lets hashCode call data.hashCode without
            // a null check.
            Intrinsics.checkNotNullParameter(data, "data");
            this.data = data;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Success)) return false;
            Success<?> that = (Success<?>) other;
            // areEqual is null-safe and delegates to data.equals, so equality follows the
            // payload's own equals.
            if (!Intrinsics.areEqual(this.data, that.data)) return false;
            return true;
        }

        @Override
        public final int hashCode() {
            return this.data.hashCode();
        }

        @Override
        public final String toString() {
            return "Success(data=" + this.data + ")";
        }
    }

    /**
     * Represents a failed result.
     *
     * @param message the error message
     * @param code the error code
     * @param data the data attached to the error
     * @param exception the exception that caused the failure
     */
    public static final class Error<T> extends DataResult<T> {

        public final String message;

        public final Integer code;

        public final T data;

        public final Exception exception;

        public Error(String errorMessage, Exception exception, int mask) {
            super();
            Intrinsics.checkNotNullParameter(errorMessage, "errorMessage");
            this.message = errorMessage;
            // Both working constructors fix code at -1 and data at null; nothing here sets other
            // values.
            this.code = -1;
            this.data = null;
            // Bit 8 of mask discards the given exception: mask 8 stores null and mask 0 keeps it;
            // Error(String) passes 0 with a null exception, so the result is null either way.
            this.exception = (mask & 8) != 0 ? null : exception;
        }

        public Error(String errorMessage) {
            this(errorMessage, null, 0);
        }

        // Always throws; not meant to be called.
        public Error() {
            throw null;
        }

        @Override
        public final boolean equals(Object other) {
            if (this == other) return true;
            if (!(other instanceof Error)) return false;
            Error<?> that = (Error<?>) other;
            if (!Intrinsics.areEqual(this.message, that.message)) return false;
            if (!Intrinsics.areEqual(this.code, that.code)) return false;
            if (!Intrinsics.areEqual(this.data, that.data)) return false;
            // Exceptions compare by Throwable equality, which is identity unless overridden, so
            // two errors wrapping separately created but identical exceptions are not equal.
            if (!Intrinsics.areEqual(this.exception, that.exception)) return false;
            return true;
        }

        @Override
        public final int hashCode() {
            // message is non-null by the constructor check, so only the nullable fields need the
            // zero fallback; each step multiplies by 31 before adding the next field.
            int result = this.message.hashCode();
            result = result * 31 + (this.code == null ? 0 : this.code.hashCode());
            result = result * 31 + (this.data == null ? 0 : this.data.hashCode());
            result = result * 31 + (this.exception == null ? 0 : this.exception.hashCode());
            return result;
        }

        @Override
        public final String toString() {
            return "Error(errorMessage=" + this.message + ", code=" + code + ", data=" + this.data + ", exception=" + this.exception + ")";
        }
    }

    @Override
    public String toString() {
        String str;
        if (this instanceof Success) {
            str = "Success[data=" + ((Success) this).data + "]";
        } else if (this instanceof Error) {
            Error errorResult = (Error) this;
            str = "Error[exception=" + errorResult.message + "]";
        } else {
            throw new NoWhenBranchMatchedException();
        }
        return str;
    }
}
