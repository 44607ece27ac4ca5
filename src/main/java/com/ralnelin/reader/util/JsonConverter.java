/*
 * Converts a Gson-parsed LinkedTreeMap into the requested class by turning it into a JSON tree and
 * deserializing that tree.
 */
package com.ralnelin.reader.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;

public class JsonConverter {
    public static <T> T convertMapToType(Object object, Class<T> clazz) {
        T result = null;
        // Any other input, including null, gives null.
        if (object instanceof LinkedTreeMap<?, ?>) {
            Gson gson = new Gson();
            JsonElement jsonElement = gson.toJsonTree(object);
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            result = gson.fromJson(jsonObject, clazz);
        }
        return result;
    }
}
