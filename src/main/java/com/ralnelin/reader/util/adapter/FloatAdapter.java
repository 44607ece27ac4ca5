/*
 * Lets Gson read Float values leniently and write them as JSON numbers. deserialize and serialize
 * only delegate to fromJson and toJson. Bad or blank input never reaches Gson as an exception; it
 * becomes 0 instead.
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

public class FloatAdapter  implements JsonDeserializer<Float>, JsonSerializer<Float> {

    public Float deserialize(final JsonElement json, final Type typeOfT,
                             final JsonDeserializationContext context) throws JsonParseException {
        return fromJson(json, typeOfT, context);
    }

    public JsonElement serialize(final Float src, final Type typeOfSrc,
                                 final JsonSerializationContext context) {
        return toJson(src, typeOfSrc, context);
    }

    public Float fromJson(final JsonElement json, final Type typeOfT,
                          final JsonDeserializationContext context) throws JsonParseException {
        // The blank check runs first and only matches "", a single space or "null". Two spaces
        // fall through to the float parse below and end as 0 there. If getAsString throws, the
        // trace is printed and the float parse is still tried.
        try {
            String temp = json.getAsString();
            if (temp.equals("") || temp.equals(" ") || temp.equals("null")) {
                return Float.valueOf(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Text such as "1.5e3" parses to 1500.0f. Anything float parsing rejects, such as "x", or
        // an element with no float value yields 0.
        try {
            return json.getAsFloat();
        } catch (Exception e) {
            return Float.valueOf(0);
        }
    }

    public JsonElement toJson(final Float value, final Type typeOfSrc,
                              final JsonSerializationContext context) {
        return new JsonPrimitive(value);
    }
}
