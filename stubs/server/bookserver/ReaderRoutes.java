/*
 * Stand-in for the book server the app talks to, written from the app's calls: books, contents,
 * chapter text, search, ranks, the home pages, the bookshelf and reading history.
 */
package bookserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import static bookserver.Call.fail;
import static bookserver.Call.object;
import static bookserver.Call.ok;
import static bookserver.State.num;
import static bookserver.State.str;

final class ReaderRoutes {
    private ReaderRoutes() {
    }

    static void register(Map<String, BookServer.Route> routes, final State state) {
        routes.put("Book/directory", c -> {
            JsonObject book = state.book(c.bookId());
            if (book == null) {
                return fail("404", "no_data", "no_data");
            }
            JsonArray menus = new JsonArray();
            for (JsonObject chapter : State.chapters(book)) {
                menus.add(Views.menu(state, book, chapter, c.user()));
            }
            return ok(menus);
        });
        routes.put("Book/content", c -> chapterText(state, c, !c.param("isautobuy").equals("1")));
        routes.put("Book/downloadContent", c -> chapterText(state, c, true));
        routes.put("Book/detail", c -> {
            JsonObject book = state.book(c.bookId());
            if (book == null) {
                return ok("no_data");
            }
            return ok(detail(state, book, c.user()));
        });
        routes.put("Book/AuthorCenter", c -> {
            JsonObject author = State.find(state.seedList("authors"), "author_id", c.param("author_id"));
            if (author == null) {
                return fail("404", "no_author", "no_author");
            }
            List<JsonObject> works = byField(state, "author_id", c.param("author_id"));
            int words = 0, collected = 0;
            for (JsonObject work : works) {
                JsonObject info = Views.book(state, work, null);
                words += num(info, "wordsum");
                collected += num(info, "collectionCount");
            }
            return ok(object("authorAvatar", state.url(str(author, "authorAvatar")), "author_name", str(author, "author_name"),
                    "register_day", String.valueOf((State.now() - num(author, "registerTime")) / 86400),
                    "authorWordCount", String.valueOf(words), "collectionCount", String.valueOf(collected),
                    "authorBookCount", String.valueOf(works.size()),
                    "latestbook", works.isEmpty() ? null : Views.book(state, works.get(works.size() - 1), null)));
        });
        routes.put("Book/contentRecommend", c -> {
            List<JsonObject> others = others(state, c.bookId(), 0);
            return others.isEmpty() ? fail("404", "no_data", "") : ok(Views.book(state, others.get(0), null));
        });
        routes.put("Book/content_recommend", c -> {
            JsonObject user = c.user();
            for (JsonObject book : others(state, "", c.intParam("attr", 0))) {
                if (user == null || State.find(state.list("shelf", str(user, "uid")), "bookId", str(book, "bookId")) == null) {
                    return ok(Views.book(state, book, null));
                }
            }
            return fail("404", "no_data", "");
        });
        // Reports the app sends; only reading time and shares are kept (Mission/missionCenter reads them)
        for (String name : new String[]{"Index/markInfoData", "Index/markOtherInfoData", "Index/recommendLog"}) {
            routes.put(name, c -> ok(""));
        }
        routes.put("Book/bookShareLog", c -> {
            if (c.user() != null) {
                state.list("shares", c.uid()).add(object("bookId", c.bookId(), "time", String.valueOf(State.now())));
            }
            return ok("");
        });
        routes.put("Book/readTimeLog", c -> {
            state.list("readTime").add(object("encryptId", c.param("encryptId"), "time", State.now()));
            return ok("");
        });
        routes.put("Book/detailShare", c -> ok(object("title", "Read with me",
                "content", "I am reading a good book here, come and read it too.", "url", state.baseUrl)));
        routes.put("Book/guesslike", c -> ok(c.page(others(state, c.bookId(), 0))));
        routes.put("Book/bookCount", c -> {
            JsonObject book = state.book(c.bookId());
            if (book == null) {
                return fail("404", "no_data", "");
            }
            book.addProperty("hitCount", num(book, "hitCount") + 1);
            return ok(str(book, "hitCount"));
        });
        routes.put("Book/newTypeList", c -> {
            // A title (type 1; sort 1 boys, 2 girls) before each one's categories (type 2)
            JsonArray sections = new JsonArray();
            for (int attr = 1; attr <= 2; attr++) {
                if (c.intParam("attr", 0) > 0 && c.intParam("attr", 0) < 3 && c.intParam("attr", 0) != attr) {
                    continue;
                }
                sections.add(object("type", 1, "sort", attr));
                for (JsonElement e : types(state, attr)) {
                    e.getAsJsonObject().addProperty("type", 2);
                    sections.add(e);
                }
            }
            return ok(sections);
        });
        routes.put("Book/typeList", c -> page("Categories", types(state, c.intParam("attr", 0)), "typeName"));
        routes.put("Book/bookDiscountList", c -> {
            List<JsonObject> discounted = new ArrayList<>();
            for (JsonObject book : Views.publicBooks(state)) {
                if (num(book, "discountType") != 0) {
                    JsonObject info = Views.book(state, book, null);
                    info.addProperty("discountType", num(book, "discountType"));
                    info.addProperty("startTime", num(book, "discountStart"));
                    info.addProperty("endTime", Long.parseLong(str(book, "discountEnd")));
                    discounted.add(info);
                }
            }
            return ok(c.page(discounted));
        });
        routes.put("Book/bookActivityOpen", c -> fail("404", "There is no reading activity now", ""));

        routes.put("Search/index", c -> {
            JsonArray banners = Views.featured(state);
            return ok(object("banner", banners.size() > 0 ? banners.get(0) : null,
                    "hotSearch", Views.books(state, ranked(state, Views.publicBooks(state), "6"), null)));
        });
        routes.put("Search/searchlist", c -> {
            String key = c.text("key").toLowerCase();
            List<JsonObject> found = new ArrayList<>();
            for (JsonObject book : Views.publicBooks(state)) {
                String where = c.param("type").equals("2") ? str(book, "author")
                        : str(book, "bookName") + " " + str(book, "author") + " " + str(book, "tags") + " " + str(book, "ftypeName");
                if (!key.isEmpty() && where.toLowerCase().contains(key)) {
                    found.add(book);
                }
            }
            return ok(c.page(Views.books(state, found, null)));
        });

        routes.put("Rank/bookRankList", c -> {
            List<JsonObject> books = ranked(state, filter(state, c), c.param("order"));
            if (c.method.equals("GET")) {
                return page("Ranking", books, "bookName");
            }
            return ok(c.page(Views.books(state, books, null)));
        });
        routes.put("Rank/rankList", c -> {
            // The hot rank screen's ten lists, boys' then girls': best sellers, most read, most
            // collected, recently updated, finished and most read (order, book_status)
            JsonArray ranks = new JsonArray();
            String[][] orders = {{"8", ""}, {"6", ""}, {"3", ""}, {"1", ""}, {"6", "2"}};
            for (String[] order : orders) {
                for (int attr = 1; attr <= 2; attr++) {
                    c.params.put("attr", String.valueOf(attr));
                    c.params.put("book_status", order[1]);
                    List<JsonObject> books = ranked(state, filter(state, c), order[0]);
                    JsonObject rank = object("order", order[0], "attr", String.valueOf(attr), "book_status", order[1]);
                    for (int i = 0; i < 3; i++) {
                        rank.addProperty("webface" + (i + 1), i < books.size() ? state.url(str(books.get(i), "webface")) : "");
                    }
                    ranks.add(rank);
                }
            }
            return ok(ranks);
        });
        routes.put("Rank/rankPageCount", c -> ok(String.valueOf(Views.publicBooks(state).size())));

        for (String name : new String[]{"Index/index", "Index/newRecommend"}) {
            routes.put(name, c -> page("Book city", ranked(state, filter(state, c), "6"), "bookName"));
        }
        routes.put("Index/newWelcomeRecommend", c -> ok(Views.featured(state)));
        routes.put("Index/outRecommend", c -> {
            // the exit ad opens a page: the first book list's
            JsonArray ads = Views.featured(state);
            ads.get(0).getAsJsonObject().addProperty("url", state.url("BookSpecial/specialInfo?id=1"));
            return ok(ads);
        });
        routes.put("BookSpecial/specialList", c -> {
            // BookListTopic: a topic opens its page of books
            JsonArray specials = Views.withUrl(state, "specials", "webface");
            for (JsonElement e : specials) {
                e.getAsJsonObject().addProperty("url", state.url("BookSpecial/specialInfo?id=" + str(e.getAsJsonObject(), "id")));
            }
            return ok(specials);
        });
        routes.put("BookSpecial/specialInfo", c -> {
            JsonObject special = State.find(state.seedList("specials"), "id", c.param("id"));
            List<JsonObject> books = new ArrayList<>();
            for (String bookId : str(special, "bookIds").split(",")) {
                if (state.book(bookId) != null) {
                    books.add(state.book(bookId));
                }
            }
            return page(special == null ? "Book list" : str(special, "title"), books, "bookName");
        });
        routes.put("Version/getNewVersion", c -> ok(state.seed.getAsJsonObject("version")));
        routes.put("UserSign/signRecommend", c -> {
            List<JsonObject> books = ranked(state, others(state, "", c.intParam("attr", 0)), "6");
            return books.isEmpty() ? fail("404", "no_data", "") : ok(Views.book(state, books.get(0), null));
        });
        routes.put("UserSign/BookUpdateList", c -> {
            List<JsonObject> books = ranked(state, others(state, "", c.intParam("attr", 0)), "1");
            int pageSize = 3;
            c.params.put("ps", String.valueOf(pageSize));
            return ok(object("pageTotal", String.valueOf((books.size() + pageSize - 1) / pageSize),
                    "list", c.page(Views.books(state, books, null))));
        });

        registerShelf(routes, state);
    }

    /** The bookshelf (per user) and the reading history the app uploads. */
    private static void registerShelf(Map<String, BookServer.Route> routes, final State state) {
        routes.put("BookCollect/addbookcollect", c -> {
            JsonObject user = c.user();
            if (user == null) {
                return fail("401", "no_login", "Please log in to keep books on your shelf");
            }
            List<JsonObject> shelf = state.list("shelf", c.uid());
            for (String bookId : c.bookId().split(",")) {
                if (state.book(bookId.trim()) != null && State.find(shelf, "bookId", bookId.trim()) == null) {
                    shelf.add(0, object("bookId", bookId.trim(), "collectTime", String.valueOf(State.now())));
                }
            }
            return ok(shelf(state, user));
        });
        routes.put("BookCollect/delbookcollect", c -> {
            JsonObject user = c.user();
            if (user == null) {
                return fail("401", "no_login", "Please log in first");
            }
            List<String> ids = new ArrayList<>();
            for (String bookId : c.bookId().split(",")) {
                ids.add(bookId.trim());
            }
            for (Iterator<JsonObject> it = state.list("shelf", c.uid()).iterator(); it.hasNext(); ) {
                if (ids.contains(str(it.next(), "bookId"))) {
                    it.remove();
                }
            }
            return ok(shelf(state, user));
        });
        routes.put("BookCollect/bookcollectlist", c -> {
            JsonObject user = c.user();
            JsonArray books = user == null ? new JsonArray() : shelf(state, user);
            if (c.params.containsKey("chooseAttr")) {
                // BooksShelfModel for the shelf screen; the plain list for the other callers
                JsonArray banners = Views.featured(state);
                JsonObject model = object("bookCollectList", books);
                if (banners.size() > 0) {
                    model.add("banner", banners.get(0));
                }
                if (user != null) {
                    JsonObject signs = signState(state, user);
                    model.add("userSign", object("hasSignDay", str(signs, "days"), "status", str(signs, "today"),
                            "webface", state.url("img/sign.png")));
                }
                return ok(model);
            }
            return ok(books);
        });
        routes.put("BookCollect/bookUpdateAlert", c -> {
            long since = c.intParam("last_time", 0);
            int updated = 0;
            for (JsonObject entry : state.list("shelf", c.uid())) {
                JsonObject book = state.book(str(entry, "bookId"));
                for (JsonObject chapter : State.chapters(book)) {
                    if (num(chapter, "addTime") > since) {
                        updated++;
                        break;
                    }
                }
            }
            return ok(String.valueOf(updated));
        });
        routes.put("BookCollect/collectRecommend", c -> ok(Views.featured(state)));
        routes.put("BookCollect/bookCollectEgg", c -> {
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject book : others(state, "", c.intParam("attr", 0))) {
                if (State.find(state.list("shelf", c.uid()), "bookId", str(book, "bookId")) == null) {
                    books.add(book);
                }
            }
            return ok(Views.books(state, books, null));
        });
        routes.put("BookHistory/addBookHistory", c -> {
            JsonObject user = c.user();
            if (user == null) {
                return fail("401", "no_login", "Please log in first");
            }
            List<JsonObject> uploaded = new ArrayList<>();
            if (!c.param("historyData").isEmpty()) {
                for (JsonElement e : JsonParser.parseString(c.param("historyData")).getAsJsonArray()) {
                    uploaded.add(e.getAsJsonObject());
                }
            } else {
                uploaded.add(object("book_id", c.param("book_id"), "menu_id", c.param("menu_id"),
                        "menu_name", c.param("menu_name"), "read_time", String.valueOf(State.now())));
            }
            List<JsonObject> history = state.list("history", c.uid());
            for (JsonObject h : uploaded) {
                if (state.book(str(h, "book_id")) == null) {
                    continue;
                }
                history.remove(State.find(history, "bookId", str(h, "book_id")));
                history.add(0, object("bookId", str(h, "book_id"), "menuId", str(h, "menu_id"),
                        "menuName", str(h, "menu_name"), "readTime", str(h, "read_time")));
            }
            JsonArray list = new JsonArray();
            for (JsonObject h : history) {
                list.add(Views.history(state, h));
            }
            return ok(list);
        });
    }

    /** Book/content and Book/downloadContent: the text of a free or bought chapter. */
    private static Object chapterText(State state, Call c, boolean askFirst) {
        JsonObject book = state.book(c.bookId());
        JsonObject chapter = state.chapter(book, c.param("menuId"));
        if (chapter == null) {
            return fail("404", "no_data", "no_data");
        }
        JsonObject user = c.user();
        if (!state.ordered(user, book, chapter)) {
            if (user == null) {
                return fail("401", "no_login", "no_login");
            }
            if (askFirst) {
                return fail("402", "no_order", "no_order");
            }
            // 自动订阅: the reader chose to buy the next paid chapters as it reaches them
            if (!OrderRoutes.buy(state, user, book, Collections.singletonList(chapter))) {
                return fail("402", "no_money", "no_money");
            }
        }
        return ok(str(chapter, "content"));
    }

    private static JsonObject detail(State state, JsonObject book, JsonObject viewer) {
        JsonObject o = Views.book(state, book, viewer);
        JsonArray menus = new JsonArray();
        for (JsonObject chapter : State.chapters(book)) {
            menus.add(Views.menu(state, book, chapter, viewer));
        }
        o.add("menuInfoList", menus);
        List<JsonObject> comments = Views.topComments(state, str(book, "bookId"));
        List<JsonObject> longComments = new ArrayList<>();
        List<JsonObject> hot = new ArrayList<>(comments);
        for (JsonObject comment : comments) {
            if (num(comment, "type") == 2) {
                longComments.add(comment);
            }
        }
        hot.sort(Comparator.comparingInt((JsonObject comment) -> -num(comment, "supportCount")));
        o.add("hotComment", Views.comments(state, hot.subList(0, Math.min(3, hot.size())), viewer));
        o.add("longComment", Views.comments(state, longComments, viewer));
        JsonArray fans = new JsonArray();
        for (JsonObject fan : OrderRoutes.fans(state, str(book, "bookId"))) {
            fans.add(str(fan, "avatar"));
        }
        o.add("fans", fans);
        o.addProperty("fansCount", fans.size());
        List<JsonObject> byAuthor = byField(state, "author_id", str(book, "author_id"));
        byAuthor.remove(book);
        o.add("author_bookList", Call.json(Views.books(state, byAuthor, null)));
        JsonObject author = State.find(state.seedList("authors"), "author_id", str(book, "author_id"));
        o.addProperty("authorAvatar", state.url(str(author, "authorAvatar")));
        o.addProperty("authorBookCount", byAuthor.size() + 1);
        int authorWords = num(o, "wordsum");
        for (JsonObject work : byAuthor) {
            authorWords += num(Views.book(state, work, null), "wordsum");
        }
        o.addProperty("authorWordCount", authorWords);
        o.addProperty("ticket", num(book, "ticket"));
        o.addProperty("eggTicket", num(book, "eggTicket"));
        return o;
    }

    /** The user's shelf as BookInfo, newest first. */
    static JsonArray shelf(State state, JsonObject user) {
        JsonArray books = new JsonArray();
        for (JsonObject entry : state.list("shelf", str(user, "uid"))) {
            JsonObject book = state.book(str(entry, "bookId"));
            if (book != null) {
                books.add(Views.book(state, book, user));
            }
        }
        return books;
    }

    /** Days signed in the current seven-day run, and "1" when the user signed today. */
    static JsonObject signState(State state, JsonObject user) {
        List<Long> days = new ArrayList<>();
        for (JsonObject sign : state.list("sign", str(user, "uid"))) {
            days.add(sign.get("day").getAsLong());
        }
        long today = State.now() / 86400;
        long day = days.contains(today) ? today : today - 1;
        int run = 0;
        while (days.contains(day)) {
            run++;
            day--;
        }
        return object("days", String.valueOf(run == 0 ? 0 : (run - 1) % 7 + 1), "today", days.contains(today) ? "1" : "0");
    }

    private static List<JsonObject> byField(State state, String field, String value) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject book : Views.publicBooks(state)) {
            if (str(book, field).equals(value)) {
                books.add(book);
            }
        }
        return books;
    }

    /** Books other than bookId, those of the same attr (1 boys, 2 girls) first. */
    private static List<JsonObject> others(State state, String bookId, int attr) {
        JsonObject current = state.book(bookId);
        final int wanted = current != null ? num(current, "attr") : attr;
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject book : Views.publicBooks(state)) {
            if (!str(book, "bookId").equals(bookId)) {
                books.add(book);
            }
        }
        books.sort(Comparator.comparingInt((JsonObject book) -> num(book, "attr") == wanted ? 0 : 1));
        return books;
    }

    /**
     * The list filters the rank and category screens send: attr, type_id, book_status (1 ongoing, 2 finished, as
     * BookInfo.status; 3 featured), vip_status and the word counts.
     */
    private static List<JsonObject> filter(State state, Call c) {
        List<JsonObject> books = new ArrayList<>();
        String type = !c.param("type_id").isEmpty() ? c.param("type_id") : c.param("typeId");
        for (JsonObject book : Views.publicBooks(state)) {
            if (c.intParam("attr", 0) > 0 && c.intParam("attr", 0) < 3 && num(book, "attr") != c.intParam("attr", 0)) {
                continue;
            }
            if (!type.isEmpty() && !type.equals("0") && !str(book, "typeId").equals(type)) {
                continue;
            }
            if (c.intParam("book_status", 0) > 0 && c.intParam("book_status", 0) < 3 && num(book, "status") != c.intParam("book_status", 0)
                    || c.intParam("book_status", 0) == 3 && State.find(state.seedList("banners"), "bookId", str(book, "bookId")) == null) {
                continue;
            }
            // vip_status 0 the free books, 1 those with paid chapters; word counts as bounds
            JsonObject info = Views.book(state, book, null);
            if (!c.param("vip_status").isEmpty() && (num(info, "vipMenuCount") > 0 ? 1 : 0) != c.intParam("vip_status", 0)
                    || c.intParam("gt_word_count", 0) > 0 && num(info, "wordsum") < c.intParam("gt_word_count", 0)
                    || c.intParam("lt_word_count", 0) > 0 && num(info, "wordsum") >= c.intParam("lt_word_count", 0)) {
                continue;
            }
            books.add(book);
        }
        return books;
    }

    /** Orders: 1 last updated, 2 and 6 most read, 3 most collected, 4 newest, 5 most words, 8 best sellers, others by score. */
    private static List<JsonObject> ranked(final State state, List<JsonObject> books, String order) {
        List<JsonObject> sorted = new ArrayList<>(books);
        sorted.sort(Comparator.comparingDouble((JsonObject book) -> {
            JsonObject info = Views.book(state, book, null);
            switch (order) {
                case "1":
                    return -num(info, "updateTime");
                case "2":
                case "6":
                    return -num(book, "hitCount");
                case "3":
                    return -num(info, "collectionCount");
                case "4":
                    return -num(book, "addTime");
                case "5":
                    return -num(info, "wordsum");
                case "8":
                    int[] income = AuthorRoutes.income(state, book, "");
                    return -(income[1] + income[2]);
                default:
                    return -info.get("bookScore").getAsDouble();
            }
        }));
        return sorted;
    }

    /** BookCategory / BookClassify entries, with the number of books of each. */
    private static JsonArray types(State state, int attr) {
        JsonArray types = new JsonArray();
        int sort = 0;
        for (JsonElement e : state.seedList("types")) {
            JsonObject type = e.getAsJsonObject();
            if (attr > 0 && attr < 3 && num(type, "attr") != attr) {
                continue;
            }
            JsonObject o = type.deepCopy();
            o.addProperty("id", str(type, "typeId"));
            o.addProperty("name", str(type, "typeName"));
            o.addProperty("webface", state.url(str(type, "webface")));
            o.addProperty("count", byField(state, "typeId", str(type, "typeId")).size());
            o.addProperty("sort", ++sort);
            types.add(o);
        }
        return types;
    }

    /** A minimal page listing the names of the given items, for the app's WebView screens. */
    static Call.Page page(String title, Iterable<?> items, String field) {
        StringBuilder body = new StringBuilder("<ul>");
        for (Object item : items) {
            body.append("<li>").append(str((JsonObject) item, field)).append("</li>");
        }
        return new Call.Page(title, body.append("</ul>").toString());
    }
}
