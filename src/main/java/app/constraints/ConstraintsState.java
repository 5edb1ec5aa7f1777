/*
 * Models whether constraints hold as two subclasses: one shared ConstraintsMet instance, and
 * ConstraintsNotMet values that carry an int reason code. The public constructor that takes the
 * marker only delegates to the private no-argument one.
 */
package app.constraints;

import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class ConstraintsState {

    private ConstraintsState() {}

    public ConstraintsState(DefaultConstructorMarker marker) {
        this();
    }

    public static final class ConstraintsMet extends ConstraintsState {
        /**
         * This is the single shared instance. The class does not override equals, so comparisons
         * with it go by identity.
         */
        public static final ConstraintsMet instance = new ConstraintsMet();
        private ConstraintsMet() {
            super();
        }
    }

    public static final class ConstraintsNotMet extends ConstraintsState {
        private final int reason;

        public ConstraintsNotMet(int reason) {
            super();
            this.reason = reason;
        }

        public final int getReason() {
            return this.reason;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof ConstraintsNotMet)) return false;
            ConstraintsNotMet other = (ConstraintsNotMet) o;
            // Two not-met states are equal exactly when their reason codes match, so separately
            // created instances with the same reason compare equal.
            return this.reason == other.reason;
        }

        @Override
        public int hashCode() {
            return Integer.hashCode(reason);
        }

        @Override
        public String toString() {
            return "ConstraintsNotMet(reason=" + reason + ")";
        }
    }
}
