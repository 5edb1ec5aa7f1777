/*
 * Supplies app-level values from an Android Context: the app name string, the database file path,
 * a random color from a resource integer array, and a change log. loadChangeLog reads the language
 * from PreferencesManager, picks the matching JSON asset, reads it through readAsset and parses it
 * with Gson using ChangeLogType.
 */
package com.blogspot.zenravia.provider;

import android.content.Context;

import androidx.annotation.NonNull;

import app.data.PreferencesManager;

import com.blogspot.zenravia.R;
import com.blogspot.zenravia.model.data.Change;
import com.google.gson.Gson;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import kotlin.collections.ArraysKt;

import kotlin.io.TextStreamsKt;

public final class AppResources {
    @NonNull
    private final PreferencesManager preferences;
    @NonNull
    private final Gson gson;
    @NonNull
    private final Context context;

    public AppResources(@NonNull PreferencesManager preferencesManager,
                        @NonNull Gson gson,
                        @NonNull Context context) {
        this.preferences = preferencesManager;
        this.gson = gson;
        this.context = context;
    }

    /**
     * Returns the whole asset decoded as UTF-8, or null when opening or reading fails; the
     * exception is only printed, so callers must check for null.
     */
    private String readAsset(@NonNull String filepath) {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open(filepath),
                StandardCharsets.UTF_8), 8192)) {
            return TextStreamsKt.readText(reader);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    @NonNull
    public String getAppName() {
        return context.getString(R.string._app_name);
    }

    @NonNull
    public List<Change> loadChangeLog() {
        final List<Change> data = new ArrayList<>();
        final String lang = preferences.getLanguage();
        // For a language of "en" this opens "change_log-en.json"; a missing asset makes readAsset
        // return null, so the method returns an empty list instead of failing.
        final String content = readAsset("change_log-" + lang + ".json");
        if (content != null) {
            // ChangeLogType carries the full List<? extends Change> type, which a plain List.class
            // cannot express because of erasure.
            final Type type = new ChangeLogType().getType();
            data.addAll(gson.fromJson(content, type));
        }
        return data;
    }

    @NonNull
    public File getDatabaseFile() {
        return context.getDatabasePath("database.db");
    }

    public int pickRandomColor() {
        // Picks uniformly with Kotlin's default Random; an empty colors array makes random throw
        // NoSuchElementException.
        return ArraysKt.random(context.getResources().getIntArray(R.array.colors), kotlin.random.Random.Default);
    }

}
