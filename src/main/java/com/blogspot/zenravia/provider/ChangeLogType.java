/*
 * Captures List<? extends Change> as a runtime type for Gson deserialization.
 */
package com.blogspot.zenravia.provider;

import com.blogspot.zenravia.model.data.Change;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public final class ChangeLogType extends TypeToken<List<? extends Change>> {
    ChangeLogType() {}
}
