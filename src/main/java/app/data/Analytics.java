/*
 * Keeps a per-install user id in preferences. On construction it reads the "user_id" key and, when
 * the value is missing or empty, stores a freshly generated random UUID string, so every later
 * instance built on the same preferences reuses that id.
 */
package app.data;

import com.blogspot.zenravia.model.data.Address;
import com.blogspot.zenravia.model.data.RegularPayment;
import com.blogspot.zenravia.model.data.Reminder;
import com.blogspot.zenravia.model.data.Service;
import com.blogspot.zenravia.model.data.Tariff;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.UUID;

public final class Analytics {
    /**
     * Companion holder with no members; its marker constructor only delegates to the private one.
     */
    public static final Companion Companion = new Companion(null);

    /**
     * Preferences that hold the "user_id" key written in the constructor.
     */
    private PreferencesManager preferences;

    public Analytics(int unused, int unused2, PreferencesManager preferencesManager) {
        Intrinsics.checkNotNullParameter(preferencesManager, "preferencesManager");
        this.preferences = preferencesManager;
        // A null result is treated like an empty string, so an absent key and a stored blank value
        // both lead to a new id.
        CharSequence charSequence = preferencesManager.getString("user_id", "");
        // Generate a random user id once
        if ((charSequence == null ? "" : charSequence).length() == 0) {
            // UUID.randomUUID gives a random version-4 UUID, rendered as 36 characters in five
            // dash-separated hex groups.
            String toString = UUID.randomUUID().toString();
            Intrinsics.checkNotNullExpressionValue(toString, "toString(...)");
            // Written through apply, so the value is in memory at once and reaches disk later. A
            // second construction then reads the non-empty value and leaves it unchanged.
            preferences.putString("user_id", toString);
        }
    }

    public final void logAddress(Address address) {
    }

    public final void logScreen(String name) {
    }

    public final void logTap(String button) {
    }

    public final void logSearch(String what) {
    }

    public final void logCount(String repository, int value) {
    }

    public final void logMetric(String metric, int value) {
    }

    public final void logEvent(String name) {
    }

    public final void logWarning(String message) {
    }

    public final void logPair(String first, String second) {
    }

    public final void logInfo(String message) {
    }

    public final void logException(Exception ex) {
    }

    public final void logPreference(String stringValue, String value) {
    }

    public final void logPayment(RegularPayment payment, String viaWhat) {
    }

    public final void logReminder(Reminder reminder) {
    }

    public final void logFlush() {
    }

    public final void logOpen(String typeOf) {
    }

    public final void logClose(String typeOf) {
    }

    public final void logService(Service service) {
    }

    public final void logSetting(String language, String what) {
    }

    public final void logFlag(String what, boolean value) {
    }

    public final void logTariff(Tariff tariff) {
    }

    public final void logTriple(String what, String fst, String snd) {
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
