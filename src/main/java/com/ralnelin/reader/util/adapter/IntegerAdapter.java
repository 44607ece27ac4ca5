/*
 * Lets Gson read Integer values leniently and write them as JSON numbers. The interface methods
 * forward to fromJson and toJson. Blank, "null", non-primitive or unparseable input yields 0
 * rather than an exception.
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

public class IntegerAdapter  implements JsonDeserializer<Integer>, JsonSerializer<Integer> {

    public Integer deserialize(final JsonElement json, final Type typeOfT,
                               final JsonDeserializationContext context) throws JsonParseException {
        return fromJson(json, typeOfT, context);
    }

    public JsonElement serialize(final Integer src, final Type typeOfSrc,
                                 final JsonSerializationContext context) {
        return toJson(src, typeOfSrc, context);
    }

    public Integer fromJson(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
        // The exact strings "", " " and "null" short-circuit to 0. A failure to read the element
        // as a string is only printed, and the integer parse below still runs.
        try {
            String temp = json.getAsString();
            if (temp.equals("") || temp.equals(" ") || temp.equals("null")) {
                return Integer.valueOf(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A JSON string "3.7" goes to integer parsing, which rejects the decimal point, so it
        // reads as 0, not 3. The string "42" reads as 42.
        try {
            return json.getAsInt();
        } catch (Exception e) {
            return Integer.valueOf(0);
        }
    }

    public JsonElement toJson(final Integer value, final Type typeOfSrc, final JsonSerializationContext context) {
        return new JsonPrimitive(value);
    }
}
