/*
 * Wraps SharedPreferences with typed getters and setters, each rejecting a null key, and picks the
 * UI language once at construction. The language comes from the stored "language" key, or else
 * from the device locale. Any value outside ru, uk, en and pl becomes "ru". Every put writes
 * through its own editor with apply.
 */
package app.data;

import android.content.SharedPreferences;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Locale;

import kotlin.collections.CollectionsKt;

public final class PreferencesManager {
    public static final Companion Companion = new Companion(null);

    private SharedPreferences sharedPreferences;

    /**
     * Placeholder until the constructor assigns the resolved language.
     */
    private String language = "ru";

    public PreferencesManager(SharedPreferences sharedPreferences) {
        Intrinsics.checkNotNullParameter(sharedPreferences, "sharedPreferences");
        this.sharedPreferences = sharedPreferences;

        // A null default means an absent key yields null, which selects the device locale below.
        String string2 = getString("language", null);

        if (string2 == null) {
            string2 = Locale.getDefault().getLanguage();
        }

        // Fall back to "ru" when the language is not one of the supported ones
        if (CollectionsKt.listOf(new String[]{"ru", "uk", "en", "pl"}).contains(string2)) {
            // Cannot fail here: the list holds no null, so a matching value is non-null. For
            // example, a device locale of "pl" is kept, while "de" would have been replaced by
            // "ru".
            Intrinsics.checkNotNull(string2);
        } else {
            string2 = "ru";
        }

        this.language = string2;
    }

    public final String getLanguage() {
        return language;
    }

    public final boolean getBoolean(String key, boolean z) {
        Intrinsics.checkNotNullParameter(key, "key");
        return sharedPreferences.getBoolean(key, z);
    }

    // Kotlin default-argument bridge: a missing default value becomes 0.
    public static int getInt$default(PreferencesManager preferencesManager, String key, int i, int mask, Object marker) {
        // Bit 2 marks the second argument as missing; with mask 2 this becomes getInt(key, 0), the
        // same as getInt(key).
        return preferencesManager.getInt(key, (mask & 2) != 0 ? 0 : i);
    }

    public final int getInt(String key) {
        return getInt(key, 0);
    }

    public final int getInt(String key, int i) {
        Intrinsics.checkNotNullParameter(key, "key");
        return sharedPreferences.getInt(key, i);
    }

    public final long getLong(String key) {
        return getLong(key, 0L);
    }

    public final long getLong(String key, long j) {
        Intrinsics.checkNotNullParameter(key, "key");
        return sharedPreferences.getLong(key, j);
    }

    // Kotlin default-argument bridge: a missing default value becomes 0.
    public static long getLong$default(PreferencesManager preferencesManager, String key, long j, int mask, Object marker) {
        // Works like getInt$default: with mask 2 the call becomes getLong(key, 0L).
        return preferencesManager.getLong(key, (mask & 2) != 0 ? 0L : j);
    }

    public final String getString(String key, String str) {
        Intrinsics.checkNotNullParameter(key, "key");
        // Returns the stored string or the given default, which may be null; Analytics treats a
        // null result as empty.
        return sharedPreferences.getString(key, str);
    }

    /**
     * Changes only the in-memory value. It is not written to preferences or checked against the
     * supported list, so the next construction resolves the language from storage again.
     */
    public final void setLanguage(String str) {
        Intrinsics.checkNotNullParameter(str, "<set-?>");
        this.language = str;
    }

    public final void putBoolean(String key, boolean z) {
        Intrinsics.checkNotNullParameter(key, "key");
        // apply updates the in-memory preferences at once and writes to disk in the background,
        // without reporting a failed write.
        sharedPreferences.edit().putBoolean(key, z).apply();
    }

    public final void putInt(String key, int i) {
        Intrinsics.checkNotNullParameter(key, "key");
        sharedPreferences.edit().putInt(key, i).apply();
    }

    public final void putLong(String key, long j) {
        Intrinsics.checkNotNullParameter(key, "key");
        sharedPreferences.edit().putLong(key, j).apply();
    }

    public final void putString(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        // Unlike the getter's default, a null value is rejected here, so a key cannot be cleared
        // through this method.
        sharedPreferences.edit().putString(key, value).apply();
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
