/*
 * Stand-in for the book server the app talks to, written from the app's calls: the server's own
 * state (seeded from seed.json), kept in memory while the server runs.
 */
package bookserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Users, books with their chapters, and every list the app writes to. Lists are kept by kind and
 * owner, e.g. list("shelf", uid) or list("comments") for the server-wide ones.
 */
class State {
    final JsonObject seed;
    final List<JsonObject> users = new ArrayList<>();
    final List<JsonObject> books = new ArrayList<>();
    private final Map<String, List<JsonObject>> lists = new HashMap<>();
    /** Uploaded files by path under img/, e.g. "img/upload/3.jpg". */
    final Map<String, byte[]> files = new HashMap<>();
    /** The last code sent to each mobile number, with the second it was sent. */
    private final Map<String, String[]> codes = new HashMap<>();
    final Random random = new Random();
    String baseUrl = "";
    private int nextId = 5000;

    State(JsonObject seed) {
        this.seed = seed;
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject user = e.getAsJsonObject();
            user.addProperty("addTime", String.valueOf(now() - 86400L * 30));
            users.add(user);
        }
        for (JsonElement e : seed.getAsJsonArray("books")) {
            books.add(e.getAsJsonObject());
        }
        for (String kind : new String[]{"comments", "notices", "drafts", "authorNotices"}) {
            if (seed.has(kind)) {
                for (JsonElement e : seed.getAsJsonArray(kind)) {
                    list(kind).add(e.getAsJsonObject());
                }
            }
        }
    }

    static JsonObject loadSeed() throws IOException {
        InputStream in = State.class.getResourceAsStream("seed.json");
        if (in == null) {
            throw new IOException("seed.json is not on the class path");
        }
        try (Reader reader = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        }
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    int newId() {
        return ++nextId;
    }

    List<JsonObject> list(String kind) {
        return list(kind, "");
    }

    List<JsonObject> list(String kind, String owner) {
        String key = kind + ":" + owner;
        List<JsonObject> list = lists.get(key);
        if (list == null) {
            list = new ArrayList<>();
            lists.put(key, list);
        }
        return list;
    }

    JsonArray seedList(String name) {
        return seed.has(name) ? seed.getAsJsonArray(name) : new JsonArray();
    }

    JsonObject userByEncryptId(String encryptId) {
        if (encryptId == null || encryptId.isEmpty()) {
            return null;
        }
        return find(users, "encryptId", encryptId);
    }

    JsonObject book(String bookId) {
        return find(books, "bookId", bookId);
    }

    JsonObject chapter(JsonObject book, String menuId) {
        return book == null ? null : find(chapters(book), "menuId", menuId);
    }

    static List<JsonObject> chapters(JsonObject book) {
        List<JsonObject> chapters = new ArrayList<>();
        for (JsonElement e : book.getAsJsonArray("chapters")) {
            chapters.add(e.getAsJsonObject());
        }
        return chapters;
    }

    /** The first object of a list (or of a seed list) whose field has this value. */
    static JsonObject find(Iterable<? extends JsonElement> list, String field, String value) {
        if (value == null) {
            return null;
        }
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(field) && !o.get(field).isJsonNull() && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        return null;
    }

    static String str(JsonObject o, String field) {
        return o != null && o.has(field) && !o.get(field).isJsonNull() ? o.get(field).getAsString() : "";
    }

    static int num(JsonObject o, String field) {
        try {
            return Integer.parseInt(str(o, field));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A path kept in the seed (e.g. "img/cover-1.png") as a full URL on this server. */
    String url(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : baseUrl + path;
    }

    boolean ordered(JsonObject user, JsonObject book, JsonObject chapter) {
        if (num(chapter, "isVip") == 0) {
            return true;
        }
        if (user == null) {
            return false;
        }
        if (user.has("freeUntil") && user.get("freeUntil").getAsLong() > now()) {
            return true;
        }
        String key = str(book, "bookId") + "_" + str(chapter, "menuId");
        return find(list("orders", str(user, "uid")), "key", key) != null;
    }

    /** Takes the price from the user's gold first, then from the coin balance; false when short. */
    boolean pay(JsonObject user, int price, String info) {
        int gold = num(user, "goldBalance");
        int balance = num(user, "balance");
        if (gold + balance < price) {
            return false;
        }
        int fromGold = Math.min(gold, price);
        user.addProperty("goldBalance", gold - fromGold);
        user.addProperty("balance", balance - (price - fromGold));
        JsonObject record = new JsonObject();
        record.addProperty("addTime", String.valueOf(now()));
        record.addProperty("info", info);
        record.addProperty("actualPay", String.valueOf(price));
        record.addProperty("gold", fromGold);
        list("consume", str(user, "uid")).add(0, record);
        return true;
    }

    /** A new code for a mobile number: "" when one was sent less than a minute ago. */
    String sendCode(String mobile) {
        String[] last = codes.get(mobile);
        if (last != null && now() - Long.parseLong(last[1]) < 60) {
            return "";
        }
        String code = String.valueOf(100000 + random.nextInt(900000));
        codes.put(mobile, new String[]{code, String.valueOf(now())});
        return code;
    }

    /** The last code sent to this number, "" when none was. */
    String sentCode(String mobile) {
        String[] last = codes.get(mobile);
        return last == null ? "" : last[0];
    }

    boolean checkCode(String mobile, String code) {
        String[] last = codes.get(mobile);
        return last != null && last[0].equals(code) && now() - Long.parseLong(last[1]) < 600;
    }
}
