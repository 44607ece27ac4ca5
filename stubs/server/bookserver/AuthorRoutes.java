/*
 * Stand-in for the book server the app talks to, written from the app's calls: the author centre
 * (AuthorBook/*): becoming an author, new books, chapter drafts, published chapters, income and
 * the alerts the author services poll for.
 */
package bookserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import static bookserver.Call.fail;
import static bookserver.Call.object;
import static bookserver.Call.ok;
import static bookserver.State.num;
import static bookserver.State.str;

final class AuthorRoutes {
    private static final String NO_DRAFT = "该章节草稿不存在";

    private AuthorRoutes() {
    }

    static void register(Map<String, BookServer.Route> routes, final State state) {
        routes.put("AuthorBook/authorAdd", c -> {
            JsonObject user = c.user();
            if (user == null) {
                return fail("401", "Please log in first", "");
            }
            if (c.text("author_name").trim().isEmpty() || c.text("real_name").trim().isEmpty()) {
                return fail("400", "Fill in your pen name and real name", "");
            }
            if (!str(user, "author").equals("1")) {
                String authorId = "a" + str(user, "uid");
                user.addProperty("author", "1");
                user.addProperty("author_id", authorId);
                state.seedList("authors").add(object("author_id", authorId, "author_name", c.text("author_name").trim(),
                        "authorAvatar", str(user, "avatar"), "registerTime", State.now()));
            }
            return ok(object("author_id", str(user, "author_id")));
        });
        routes.put("AuthorBook/typeList", c -> {
            JsonArray types = new JsonArray();
            for (JsonElement e : state.seedList("types")) {
                JsonObject type = e.getAsJsonObject();
                if (c.intParam("attr", 0) == 0 || num(type, "attr") == c.intParam("attr", 0)) {
                    types.add(object("id", str(type, "typeId"), "text", str(type, "typeName")));
                }
            }
            return ok(types);
        });
        routes.put("AuthorBook/tagsList", c -> ok(state.seedList("tags")));
        routes.put("AuthorBook/checkBookName", c -> {
            String name = c.text("book_name").trim();
            if (name.isEmpty()) {
                return fail("400", "Enter a book name", "");
            }
            return State.find(state.books, "bookName", name) != null ? fail("409", "This book name is taken", "")
                    : ok("This name is free.");
        });
        routes.put("AuthorBook/addBook", c -> {
            JsonObject user = author(c);
            String name = c.text("book_name").trim();
            if (user == null) {
                return fail("403", "Apply to be an author first", "");
            }
            if (name.isEmpty() || State.find(state.books, "bookName", name) != null) {
                return fail("409", name.isEmpty() ? "Enter a book name" : "This book name is taken", "");
            }
            JsonObject type = State.find(state.seedList("types"), "typeId", c.param("type_id"));
            JsonObject authorInfo = State.find(state.seedList("authors"), "author_id", str(user, "author_id"));
            String bookId = String.valueOf(state.newId());
            JsonObject book = object("bookId", bookId, "bookName", name, "author", str(authorInfo, "author_name"),
                    "author_id", str(user, "author_id"), "typeId", num(type, "typeId"), "ftypeName", str(type, "typeName"),
                    "tags", c.text("tags"), "attr", c.intParam("attr", 1), "status", 1, "webface", "img/cover-" + bookId + ".png",
                    "deputyTitle", c.text("deputy_title"), "detail", c.text("detail"), "leading_actor", c.text("leading_actor"),
                    "leading_actress", c.text("leading_actress"), "hitCount", 0,
                    "bookScore", 0, "addTime", String.valueOf(State.now()), "checkStatus", "0",
                    "chapters", new JsonArray());
            state.books.add(book);
            return ok(object("bookId", bookId));
        });
        routes.put("AuthorBook/bookList", c -> {
            JsonArray homes = new JsonArray();
            for (JsonObject book : books(state, c)) {
                homes.add(works(state, book));
            }
            return ok(homes);
        });
        routes.put("AuthorBook/bookInfo", c -> {
            JsonObject book = ownBook(state, c);
            return book == null ? fail("404", "This book is not yours", "") : ok(works(state, book));
        });
        routes.put("AuthorBook/editBook", c -> {
            JsonObject book = ownBook(state, c);
            if (book == null) {
                return fail("404", "This book is not yours", "");
            }
            book.addProperty("detail", c.param("detail"));
            book.addProperty("deputyTitle", c.param("deputy_title"));
            book.addProperty("leading_actor", c.param("leading_actor"));
            book.addProperty("leading_actress", c.param("leading_actress"));
            byte[] cover = c.files.get("uploadImg");
            if (cover != null) {
                String path = "img/upload/cover-" + state.newId() + ".png";
                state.files.put(path, cover);
                book.addProperty("webface", path);
            }
            return ok("Saved.");
        });
        routes.put("AuthorBook/bookListBanner", c -> {
            JsonArray banners = new JsonArray();
            for (JsonObject notice : state.list("authorNotices")) {
                banners.add(object("img", state.url("img/author-banner-" + str(notice, "id") + ".png"),
                        "content", str(notice, "notice_title"), "url", state.url("User/helpDetail/id/" + str(notice, "id"))));
            }
            return ok(banners);
        });
        routes.put("AuthorBook/bookListNotice", c -> {
            JsonArray notices = new JsonArray();
            for (JsonObject notice : state.list("authorNotices")) {
                notices.add(object("img", "", "content", str(notice, "notice_title"),
                        "url", state.url("User/helpDetail/id/" + str(notice, "id"))));
            }
            return ok(notices);
        });
        routes.put("AuthorBook/noticeList", c -> {
            List<JsonObject> notices = new ArrayList<>();
            for (JsonObject notice : state.list("authorNotices")) {
                JsonObject o = notice.deepCopy();
                o.addProperty("link_url", state.url("User/helpDetail/id/" + str(notice, "id")));
                notices.add(o);
            }
            return ok(c.page(notices));
        });
        routes.put("AuthorBook/messageList", c -> {
            List<JsonObject> seen = state.list("alertSeen", c.uid());
            seen.remove(State.find(seen, "kind", "messages"));
            seen.add(object("kind", "messages", "time", State.now()));
            return ok(c.page(messages(state, c)));
        });
        routes.put("AuthorBook/msgTips", c -> {
            List<JsonObject> seen = state.list("alertSeen", c.uid());
            long since = num(State.find(seen, "kind", "messages"), "time");
            for (JsonObject message : messages(state, c)) {
                if (message.get("addTime").getAsLong() > since) {
                    return ok("1");
                }
            }
            return fail("404", "No new messages", "");
        });

        registerChapters(routes, state);
        registerIncome(routes, state);
    }

    /** Drafts (kept by the server per author) and the published chapters of the author's books. */
    private static void registerChapters(Map<String, BookServer.Route> routes, final State state) {
        routes.put("AuthorBook/addMenudraft", c -> {
            JsonObject book = ownBook(state, c);
            if (book == null) {
                return fail("404", "This book is not yours", "");
            }
            long now = State.now();
            JsonObject draft = object("id", String.valueOf(state.newId()), "bookId", str(book, "bookId"),
                    "bookName", str(book, "bookName"), "encryptId", c.param("encryptId"), "menuName", "", "menuContent", "",
                    "wordCount", 0, "addTime", now, "editTime", now);
            state.list("drafts").add(draft);
            return ok(draft);
        });
        BookServer.Route saveDraft = c -> {
            JsonObject draft = draft(state, c);
            if (draft == null) {
                return fail("404", NO_DRAFT, "");
            }
            draft.addProperty("menuName", c.param("menu_name"));
            draft.addProperty("menuContent", c.param("content"));
            draft.addProperty("wordCount", c.intParam("word_count", c.param("content").length()));
            draft.addProperty("editTime", State.now());
            return ok(draft);
        };
        routes.put("AuthorBook/editMenudraft", saveDraft);
        routes.put("AuthorBook/addMenu", c -> {
            JsonObject draft = draft(state, c);
            JsonObject book = ownBook(state, c);
            if (draft == null || book == null) {
                return fail("404", NO_DRAFT, "");
            }
            int menuId = 1;
            for (JsonObject chapter : State.chapters(book)) {
                menuId = Math.max(menuId, num(chapter, "menuId") + 1);
            }
            JsonObject chapter = object("menuId", menuId, "menuName", c.param("menu_name"), "isVip", 0, "price", 0,
                    "addTime", String.valueOf(State.now()), "content", c.param("content"), "checkStatus", "0");
            book.getAsJsonArray("chapters").add(chapter);
            state.list("drafts").remove(draft);
            audit(state, c, book, chapter);
            return ok("Published. The chapter waits for review.");
        });
        routes.put("AuthorBook/editMenu", c -> {
            JsonObject chapter = state.chapter(ownBook(state, c), c.param("menu_id"));
            if (chapter == null) {
                return fail("404", "This chapter does not exist", "");
            }
            chapter.addProperty("menuName", c.param("menu_name"));
            chapter.addProperty("content", c.param("content"));
            chapter.addProperty("editTime", State.now());
            chapter.addProperty("checkStatus", "3");
            audit(state, c, ownBook(state, c), chapter);
            return ok("Saved. The chapter is reviewed again.");
        });
        routes.put("AuthorBook/menuDraftList", c -> ok(c.page(drafts(state, c, ownBook(state, c)))));
        routes.put("AuthorBook/menuDraftAll", c -> ok(drafts(state, c, null)));
        routes.put("AuthorBook/delMenuDraft", c -> {
            List<String> ids = Arrays.asList(c.param("id").split(","));
            List<JsonObject> removed = new ArrayList<>();
            for (JsonObject draft : drafts(state, c, ownBook(state, c))) {
                if (ids.contains(str(draft, "id")) || ids.contains("-1")) {
                    removed.add(draft);
                }
            }
            if (removed.isEmpty()) {
                return fail("404", NO_DRAFT, "");
            }
            state.list("drafts").removeAll(removed);
            return ok("Deleted.");
        });
        BookServer.Route published = c -> {
            JsonObject book = ownBook(state, c);
            if (book == null) {
                return fail("404", "This book is not yours", "");
            }
            List<JsonObject> menus = new ArrayList<>();
            for (JsonObject chapter : State.chapters(book)) {
                String check = chapter.has("checkStatus") ? str(chapter, "checkStatus") : "1";
                if (c.param("check_status").isEmpty() || c.param("check_status").equals(check)) {
                    long time = num(chapter, "addTime");
                    menus.add(object("id", str(chapter, "menuId"), "bookId", str(book, "bookId"), "bookName", str(book, "bookName"),
                            "menuName", str(chapter, "menuName"), "wordCount", str(chapter, "content").length(),
                            "addTime", time, "publishTime", time, "editTime", chapter.has("editTime") ? chapter.get("editTime").getAsLong() : time,
                            "checkStatus", check, "reason", "", "isVip", num(chapter, "isVip"), "isLock", 0));
                }
            }
            return ok(c.page(menus));
        };
        routes.put("AuthorBook/menuList", published);
        routes.put("AuthorBook/menuLogList", c -> {
            JsonObject book = ownBook(state, c);
            if (book == null) {
                return fail("404", "This book is not yours", "");
            }
            List<JsonObject> entries = new ArrayList<>();
            for (JsonObject entry : state.list("auditLog", str(book, "bookId"))) {
                if (c.intParam("check_status", -1) == -1 || c.param("check_status").equals(str(entry, "checkStatus"))) {
                    entries.add(0, entry);
                }
            }
            return ok(c.page(entries));
        });
        routes.put("AuthorBook/menuContent", c -> {
            JsonObject chapter = state.chapter(ownBook(state, c), c.param("menu_id"));
            return chapter == null ? fail("404", "This chapter does not exist", "") : ok(str(chapter, "content"));
        });
        routes.put("AuthorBook/applyContract", c -> {
            JsonObject book = ownBook(state, c);
            if (book == null) {
                return fail("404", "This book is not yours", "");
            }
            if (State.find(state.list("contracts"), "bookId", str(book, "bookId")) != null) {
                return fail("409", "You have already applied for this book", "");
            }
            state.list("contracts").add(object("bookId", str(book, "bookId"), "detail", c.text("detail"),
                    "word_count", c.param("word_count"), "qq", c.param("qq"), "tel", c.param("tel"), "email", c.param("email"),
                    "addTime", State.now()));
            return ok("Your application was sent. We will contact you soon.");
        });
    }

    /** What the author's books earned: chapter sales and rewards, by month and by day. */
    private static void registerIncome(Map<String, BookServer.Route> routes, final State state) {
        routes.put("AuthorBook/baodiCost", c -> {
            JsonArray list = new JsonArray();
            for (JsonObject book : books(state, c)) {
                int[] income = income(state, book, "");
                list.add(object("book_name", str(book, "bookName"), "order", String.valueOf(income[0]),
                        "cash", String.valueOf(income[1] + income[2]), "baodiStatus", "0"));
            }
            return ok(list);
        });
        routes.put("AuthorBook/bookCost", c -> {
            String month = c.param("month").isEmpty() ? new SimpleDateFormat("yyyyMM").format(new Date()) : c.param("month");
            JsonArray list = new JsonArray();
            for (JsonObject book : books(state, c)) {
                int[] income = income(state, book, month);
                String total = String.valueOf(income[1] + income[2]);
                JsonArray detail = new JsonArray();
                detail.add(object("order", String.valueOf(income[1]), "reward", String.valueOf(income[2]), "income", total,
                        "welfare", "0", "draft", "0", "cash_all", total));
                list.add(object("book_name", str(book, "bookName"), "order", String.valueOf(income[1]),
                        "reward", String.valueOf(income[2]), "income", total, "welfare", "0",
                        "draft", "0", "cash", total, "cash_all", total,
                        "cashStatus", "Not paid out", "detail", detail));
            }
            return ok(list);
        });
        routes.put("AuthorBook/getBookPay", c -> {
            JsonObject book = ownBook(state, c);
            if (book == null) {
                return fail("404", "This book is not yours", "");
            }
            Map<String, Integer> days = new TreeMap<>();
            for (JsonObject reward : state.list("rewards")) {
                if (str(reward, "bookId").equals(str(book, "bookId"))) {
                    String day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(num(reward, "addTime") * 1000L));
                    days.put(day, (days.containsKey(day) ? days.get(day) : 0) + num(reward, "money"));
                }
            }
            JsonArray list = new JsonArray();
            for (Map.Entry<String, Integer> day : days.entrySet()) {
                list.add(object("date", day.getKey(), "money", String.valueOf(day.getValue())));
            }
            return ok(list);
        });
    }

    /** Comment/commentAlert and BookReward/bookRewardAlert: what is new on the author's books since the last call. */
    static Object alerts(State state, Call c, String kind) {
        JsonObject user = c.user();
        if (user == null || !str(user, "author").equals("1")) {
            return ok("no_author");
        }
        List<JsonObject> seen = state.list("alertSeen", c.uid());
        JsonObject mark = State.find(seen, "kind", kind);
        if (mark == null) {
            mark = object("kind", kind, "time", 0);
            seen.add(mark);
        }
        long since = mark.get("time").getAsLong();
        JsonArray alerts = new JsonArray();
        for (JsonObject book : books(state, c)) {
            int people = 0, money = 0;
            String nickName = "";
            for (JsonObject item : state.list(kind)) {
                String who = kind.equals("rewards") ? str(item, "encryptId") : str(item, "userId");
                long time = Long.parseLong("0" + str(item, kind.equals("rewards") ? "addTime" : "commentTime"));
                if (str(item, "bookId").equals(str(book, "bookId")) && time > since && !who.equals(str(user, "encryptId"))) {
                    people++;
                    money += num(item, "money");
                    nickName = str(state.userByEncryptId(who), "nickName");
                }
            }
            if (people > 0) {
                JsonObject alert = object("people", String.valueOf(people), "nick_name", people == 1 ? nickName : "",
                        "book_info", Views.book(state, book, null));
                if (kind.equals("rewards")) {
                    alert.addProperty("money", String.valueOf(money));
                }
                alerts.add(alert);
            }
        }
        mark.addProperty("time", State.now());
        return ok(alerts);
    }

    /** One entry of a book's review log: a chapter published or changed, waiting for review. */
    private static void audit(State state, Call c, JsonObject book, JsonObject chapter) {
        JsonObject authorInfo = State.find(state.seedList("authors"), "author_id", str(c.user(), "author_id"));
        state.list("auditLog", str(book, "bookId")).add(object("id", str(chapter, "menuId"), "bookId", str(book, "bookId"),
                "bookName", str(book, "bookName"), "menuName", str(chapter, "menuName"),
                "wordCount", str(chapter, "content").length(), "last_editor", str(authorInfo, "author_name"),
                "editTime", State.now(), "checkStatus", str(chapter, "checkStatus"), "reason", ""));
    }

    private static JsonObject author(Call c) {
        JsonObject user = c.user();
        return user != null && str(user, "author").equals("1") ? user : null;
    }

    private static List<JsonObject> books(State state, Call c) {
        List<JsonObject> books = new ArrayList<>();
        JsonObject user = author(c);
        for (JsonObject book : state.books) {
            if (user != null && str(book, "author_id").equals(str(user, "author_id"))) {
                books.add(book);
            }
        }
        return books;
    }

    private static JsonObject ownBook(State state, Call c) {
        return State.find(books(state, c), "bookId", c.bookId());
    }

    private static JsonObject draft(State state, Call c) {
        return State.find(drafts(state, c, ownBook(state, c)), "id", c.param("id"));
    }

    /** The author's drafts, of one book or (book null) of all the author's books. */
    private static List<JsonObject> drafts(State state, Call c, JsonObject book) {
        List<JsonObject> drafts = new ArrayList<>();
        List<JsonObject> books = books(state, c);
        for (JsonObject draft : state.list("drafts")) {
            JsonObject of = State.find(books, "bookId", str(draft, "bookId"));
            if (of != null && (book == null || of == book)) {
                drafts.add(draft);
            }
        }
        return drafts;
    }

    /** AuthorWorks (and AuthorHome): one of the author's books. */
    private static JsonObject works(State state, JsonObject book) {
        JsonObject info = Views.book(state, book, null);
        int drafts = 0;
        for (JsonObject draft : state.list("drafts")) {
            if (str(draft, "bookId").equals(str(book, "bookId"))) {
                drafts++;
            }
        }
        List<JsonObject> chapters = State.chapters(book);
        return object("bookId", str(book, "bookId"), "bookName", str(book, "bookName"), "webface", str(info, "webface"),
                "menuCount", String.valueOf(chapters.size()), "wordCount", str(info, "wordsum"),
                "checkStatus", str(book, "checkStatus"), "menuCheck", "0", "detail", str(book, "detail"),
                "leading_actor", str(book, "leading_actor"), "leading_actress", str(book, "leading_actress"),
                "collectCount", num(info, "collectionCount"), "pv", num(book, "hitCount"), "commentCount", num(info, "commentCount"),
                "draftMenuCount", String.valueOf(drafts), "attr", str(book, "attr"),
                "publishStatus", State.find(state.list("contracts"), "bookId", str(book, "bookId")) == null ? "0" : "1",
                "deputyTitle", str(book, "deputyTitle"),
                "lastMenuName", chapters.isEmpty() ? "" : str(chapters.get(chapters.size() - 1), "menuName"),
                "book_status", str(book, "status"));
    }

    /** Chapters sold, coins from sales and coins from rewards of a book, in a month ("yyyyMM") or in all. */
    static int[] income(State state, JsonObject book, String month) {
        int[] income = new int[3];
        SimpleDateFormat format = new SimpleDateFormat("yyyyMM");
        for (JsonObject user : state.users) {
            for (JsonObject order : state.list("orders", str(user, "uid"))) {
                if (str(order, "bookId").equals(str(book, "bookId"))
                        && (month.isEmpty() || format.format(new Date(num(order, "addTime") * 1000L)).equals(month))) {
                    income[0]++;
                    income[1] += num(order, "price");
                }
            }
        }
        for (JsonObject reward : state.list("rewards")) {
            if (str(reward, "bookId").equals(str(book, "bookId"))
                    && (month.isEmpty() || format.format(new Date(num(reward, "addTime") * 1000L)).equals(month))) {
                income[2] += num(reward, "money");
            }
        }
        return income;
    }

    /** AuthorMsg: comments and rewards from readers on the author's books, newest first. */
    private static List<JsonObject> messages(State state, Call c) {
        List<JsonObject> messages = new ArrayList<>();
        for (JsonObject book : books(state, c)) {
            for (JsonObject comment : state.list("comments")) {
                JsonObject reader = state.userByEncryptId(str(comment, "userId"));
                if (str(comment, "bookId").equals(str(book, "bookId")) && reader != null && reader != c.user()) {
                    messages.add(object("title", str(reader, "nickName") + " commented on " + str(book, "bookName"),
                            "content", str(comment, "content"), "addTime", Long.parseLong("0" + str(comment, "commentTime"))));
                }
            }
            for (JsonObject reward : state.list("rewards")) {
                JsonObject reader = state.userByEncryptId(str(reward, "encryptId"));
                if (str(reward, "bookId").equals(str(book, "bookId")) && reader != null) {
                    messages.add(object("title", str(reader, "nickName") + " sent a gift to " + str(book, "bookName"),
                            "content", str(reward, "money") + " coins", "addTime", Long.parseLong("0" + str(reward, "addTime"))));
                }
            }
        }
        messages.sort((a, b) -> Long.compare(b.get("addTime").getAsLong(), a.get("addTime").getAsLong()));
        return messages;
    }
}
