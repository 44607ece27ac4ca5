/*
 * Lets Gson read Long values leniently and write them as JSON numbers, with the interface methods
 * delegating to fromJson and toJson. Any input that cannot be read as a long yields 0.
 */
package com.ralnelin.reader.util.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

public class LongAdapter  implements JsonDeserializer<Long>, JsonSerializer<Long> {

    public Long deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        return fromJson(json, typeOfT, context);
    }

    public JsonElement serialize(final Long src, final Type typeOfSrc,
                                 final JsonSerializationContext context) {
        return toJson(src, typeOfSrc, context);
    }

    public Long fromJson(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // The strings "", " " and "null" map to 0 at once. A failure of getAsString is printed and
        // then ignored.
        try {
            String temp = json.getAsString();
            if (temp.equals("") || temp.equals(" ") || temp.equals("null")) {
                return Long.valueOf(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The string "12345678901" fits a long and reads back as that value, though it would
        // overflow an int. Text outside the long range, or text that is not a number, yields 0.
        try {
            return json.getAsLong();
        } catch (Exception e) {
            return Long.valueOf(0);
        }
    }

    public JsonElement toJson(final Long value, final Type typeOfSrc, final JsonSerializationContext context) {
        return new JsonPrimitive(value);
    }
}
