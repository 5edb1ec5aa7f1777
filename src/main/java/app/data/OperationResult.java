/*
 * Models the outcome of an operation as one of two nested value types. Success carries a text
 * code, and Error carries a text code plus an Android string resource id for showing the failure.
 * Both compare by value, so two results with the same fields are equal and hash alike.
 */
package app.data;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class OperationResult {
    /**
     * Has no accessor for its code; the code shows only through toString and equality.
     */
    public static final class Success extends OperationResult {
        private final String code;

        public Success(String code) {
            super(null);
            Intrinsics.checkNotNullParameter(code, "code");
            this.code = code;
        }

        // Kotlin default-argument constructor: a missing code becomes "ok".
        public Success(String str, int mask, DefaultConstructorMarker defaultConstructorMarker) {
            // Bit 1 of mask replaces str with "ok". BackupManager passes (null, 1, null), which
            // gives Success(code=ok).
            this((mask & 1) != 0 ? "ok" : str);
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof Success)) {
                return false;
            } else {
                Success other = (Success) obj;
                return Intrinsics.areEqual(this.code, other.code);
            }
        }

        @Override
        public int hashCode() {
            int result = this.code.hashCode();
            return result;
        }

        @Override
        public String toString() {
            return "Success(code=" + this.code + ")";
        }
    }

    public static final class Error extends OperationResult {
        private final String code;

        private final int resId;

        public Error(String code, int resId) {
            super(null);
            Intrinsics.checkNotNullParameter(code, "code");
            this.code = code;
            this.resId = resId;
        }

        public final String getCode() {
            return code;
        }

        public final int getResId() {
            return resId;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            } else if (!(obj instanceof Error)) {
                return false;
            } else {
                Error other = (Error) obj;
                if (!Intrinsics.areEqual(this.code, other.code)) {
                    return false;
                } else {
                    return this.resId == other.resId;
                }
            }
        }

        @Override
        public int hashCode() {
            int result = this.code.hashCode();
            // Combines both fields the usual way: with a code hash of 100 and resId 7, the result
            // is 100 * 31 + 7 = 3107.
            return (result * 31) + this.resId;
        }

        @Override
        public String toString() {
            return "Error(code=" + this.code + ", resId=" + this.resId + ")";
        }
    }

    private OperationResult() {
    }

    /**
     * Lets the nested classes call super(null): null matches this DefaultConstructorMarker
     * parameter, and the no-argument constructor is private.
     */
    public OperationResult(DefaultConstructorMarker defaultConstructorMarker) {
        this();
    }
}
