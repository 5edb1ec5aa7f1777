/*
 * Captures the string-map type Gson needs to read the params JSON column.
 */
package com.blogspot.zenravia.database.tariff;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

public final class ParamsTypeToken extends TypeToken<Map<String, ? extends String>> {
    ParamsTypeToken() {
    }
}
