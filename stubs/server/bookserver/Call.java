/*
 * Stand-in for the book server the app talks to, written from the app's calls: one request, its
 * params, and the envelope the app reads ({"succ":1,"code":"200","errorMsg":"","content":...}).
 */
package bookserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.List;
import java.util.Map;

class Call {
    static final Gson GSON = new Gson();

    final String method;
    final String endpoint;
    final Map<String, String> params;
    final Map<String, byte[]> files;
    final State state;

    Call(String method, String endpoint, Map<String, String> params, Map<String, byte[]> files, State state) {
        this.method = method;
        this.endpoint = endpoint;
        this.params = params;
        this.files = files;
        this.state = state;
    }

    /** A param as sent, "" when missing or sent as the text "null". */
    String param(String name) {
        String value = params.get(name);
        return value == null || value.equals("null") ? "" : value;
    }

    int intParam(String name, int fallback) {
        try {
            return Integer.parseInt(param(name).trim());
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    /** A text param the app URL-encodes itself before posting (content, title, nick_name...). */
    String text(String name) {
        try {
            return URLDecoder.decode(param(name), "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return param(name);
        }
    }

    /** The user named by the encryptId param (or uid, as Book/directory sends it). */
    JsonObject user() {
        JsonObject user = state.userByEncryptId(param("encryptId"));
        return user != null ? user : state.userByEncryptId(param("uid"));
    }

    String uid() {
        return State.str(user(), "uid");
    }

    String bookId() {
        return !param("bookId").isEmpty() ? param("bookId") : param("book_id");
    }

    /** One page of a list, by pn/ps (page numbers start at 1, 10 a page). */
    List<JsonObject> page(List<JsonObject> list) {
        int pageNumber = Math.max(1, intParam("pn", 1));
        int pageSize = intParam("ps", 10);
        if (pageSize <= 0) {
            pageSize = 10;
        }
        int from = Math.min(list.size(), (pageNumber - 1) * pageSize);
        return list.subList(from, Math.min(list.size(), pageNumber * pageSize));
    }

    static JsonObject ok(Object content) {
        return envelope(1, "200", "", content);
    }

    static JsonObject fail(String code, String errorMsg, Object content) {
        return envelope(0, code, errorMsg, content);
    }

    static JsonObject envelope(int succ, String code, String errorMsg, Object content) {
        JsonObject o = new JsonObject();
        o.addProperty("succ", succ);
        o.addProperty("code", code);
        o.addProperty("errorMsg", errorMsg);
        o.add("content", json(content));
        return o;
    }

    static JsonElement json(Object content) {
        if (content == null) {
            return new JsonPrimitive("");
        }
        if (content instanceof JsonElement) {
            return (JsonElement) content;
        }
        if (content instanceof List) {
            JsonArray array = new JsonArray();
            for (Object o : (List<?>) content) {
                array.add(json(o));
            }
            return array;
        }
        return GSON.toJsonTree(content);
    }

    static JsonObject object(Object... namesAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < namesAndValues.length; i += 2) {
            o.add((String) namesAndValues[i], json(namesAndValues[i + 1]));
        }
        return o;
    }

    /** A web page the app opens in a WebView. */
    static final class Page {
        final String title;
        final String body;

        Page(String title, String body) {
            this.title = title;
            this.body = body;
        }

        String html() {
            return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>"
                    + title + "</h3>" + body + "</body></html>";
        }
    }
}
