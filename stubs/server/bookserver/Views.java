/*
 * Stand-in for the book server the app talks to, written from the app's calls: the JSON shapes the
 * app parses (field names of the been classes: User/UserExtra, BookInfo, BookMenu, Comment...).
 */
package bookserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static bookserver.State.num;
import static bookserver.State.str;

final class Views {
    private Views() {
    }

    /** User and UserExtra fields; the password only goes back to the user who owns it. */
    static JsonObject user(State state, JsonObject user, boolean self) {
        JsonObject o = user.deepCopy();
        if (!self) {
            o.remove("password");
            o.remove("visitorUuid");
        }
        o.addProperty("avatar", state.url(str(user, "avatar")));
        int integral = num(user, "integral");
        int level = Math.min(9, integral / 500);
        o.addProperty("vipLevel", level);
        o.addProperty("nextLv", "还差" + ((level + 1) * 500 - integral) + "积分升级");
        return o;
    }

    static List<JsonObject> publicBooks(State state) {
        List<JsonObject> books = new ArrayList<>();
        for (JsonObject book : state.books) {
            if (book.getAsJsonArray("chapters").size() > 0) {
                books.add(book);
            }
        }
        return books;
    }

    /** BookInfo, with the viewer's purchases and reading history when there is a viewer. */
    static JsonObject book(State state, JsonObject book, JsonObject viewer) {
        JsonObject o = new JsonObject();
        for (String field : new String[]{"bookName", "author", "author_id", "ftypeName", "tags", "detail", "deputyTitle",
                "addTime"}) {
            o.addProperty(field, str(book, field));
        }
        o.addProperty("bookId", num(book, "bookId"));
        o.addProperty("webface", state.url(str(book, "webface")));
        o.addProperty("label", str(book, "tags"));
        o.addProperty("recommend", str(book, "detail"));
        o.addProperty("status", num(book, "status"));
        o.addProperty("attr", num(book, "attr"));
        o.addProperty("hitCount", str(book, "hitCount"));
        o.addProperty("pageView", num(book, "hitCount"));
        o.addProperty("bookScore", book.has("bookScore") ? book.get("bookScore").getAsDouble() : 0);
        List<JsonObject> chapters = State.chapters(book);
        int words = 0, vip = 0, ordered = 0, freeMax = 0, price = 0;
        for (JsonObject chapter : chapters) {
            words += str(chapter, "content").length();
            if (num(chapter, "isVip") == 1) {
                vip++;
                price = num(chapter, "price");
                if (viewer != null && state.ordered(viewer, book, chapter)) {
                    ordered++;
                }
            } else {
                freeMax = num(chapter, "menuId");
            }
        }
        o.addProperty("wordsum", words);
        o.addProperty("menuCount", chapters.size());
        o.addProperty("vipMenuCount", vip);
        o.addProperty("orderMenuCount", ordered);
        o.addProperty("freeMaxMenuId", freeMax);
        o.addProperty("menuRule", vip > 0 ? price + " coins a paid chapter" : "Free");
        if (!chapters.isEmpty()) {
            JsonObject first = chapters.get(0);
            JsonObject last = chapters.get(chapters.size() - 1);
            o.addProperty("maxMenuId", num(last, "menuId"));
            o.addProperty("currentMenuId", num(first, "menuId"));
            o.addProperty("currentMenu", str(last, "menuName"));
            o.addProperty("newMenuName", str(last, "menuName"));
            o.addProperty("updateTime", str(last, "addTime"));
            o.addProperty("maxMenuTime", str(last, "addTime"));
            o.addProperty("isNewMenuVip", num(last, "isVip"));
        }
        int collected = 0;
        for (JsonObject user : state.users) {
            if (State.find(state.list("shelf", str(user, "uid")), "bookId", str(book, "bookId")) != null) {
                collected++;
            }
        }
        o.addProperty("collectionCount", String.valueOf(collected));
        o.addProperty("commentCount", topComments(state, str(book, "bookId")).size());
        if (viewer != null) {
            String uid = str(viewer, "uid");
            o.addProperty("isAutoOrder", State.find(state.list("autobuy", uid), "bookId", str(book, "bookId")) != null ? 1 : 0);
            JsonObject shelf = State.find(state.list("shelf", uid), "bookId", str(book, "bookId"));
            if (shelf != null) {
                o.addProperty("collectTime", str(shelf, "collectTime"));
            }
            JsonObject history = State.find(state.list("history", uid), "bookId", str(book, "bookId"));
            if (history != null) {
                o.addProperty("historyMenuId", str(history, "menuId"));
                o.addProperty("historyMenuName", str(history, "menuName"));
                o.addProperty("historyReadTime", str(history, "readTime"));
            }
        }
        return o;
    }

    static List<JsonObject> books(State state, List<JsonObject> books, JsonObject viewer) {
        List<JsonObject> infos = new ArrayList<>();
        for (JsonObject book : books) {
            infos.add(book(state, book, viewer));
        }
        return infos;
    }

    /** BookMenu: one entry of a book's contents. */
    static JsonObject menu(State state, JsonObject book, JsonObject chapter, JsonObject viewer) {
        String content = str(chapter, "content");
        JsonObject o = new JsonObject();
        o.addProperty("menuId", num(chapter, "menuId"));
        o.addProperty("bookId", num(book, "bookId"));
        o.addProperty("menuName", str(chapter, "menuName"));
        o.addProperty("addTime", str(chapter, "addTime"));
        o.addProperty("isVip", num(chapter, "isVip"));
        o.addProperty("hasOrder", num(chapter, "isVip") == 1 && state.ordered(viewer, book, chapter) ? 1 : 0);
        o.addProperty("price", num(chapter, "price"));
        o.addProperty("wordCount", content.length());
        o.addProperty("contentLittle", content.substring(0, Math.min(60, content.length())));
        int comments = 0;
        for (JsonObject comment : topComments(state, str(book, "bookId"))) {
            if (str(comment, "menuId").equals(str(chapter, "menuId"))) {
                comments++;
            }
        }
        o.addProperty("commentCount", String.valueOf(comments));
        o.addProperty("bookCommentCount", String.valueOf(topComments(state, str(book, "bookId")).size()));
        return o;
    }

    static List<JsonObject> topComments(State state, String bookId) {
        List<JsonObject> comments = new ArrayList<>();
        for (JsonObject comment : state.list("comments")) {
            if (num(comment, "parentId") == 0 && str(comment, "bookId").equals(bookId)) {
                comments.add(comment);
            }
        }
        return comments;
    }

    static List<JsonObject> replies(State state, String commentId) {
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject comment : state.list("comments")) {
            if (str(comment, "parentId").equals(commentId)) {
                replies.add(comment);
            }
        }
        return replies;
    }

    /** Comment, with its writer's name and face, its replies and who liked it. */
    static JsonObject comment(State state, JsonObject comment, JsonObject viewer) {
        JsonObject o = comment.deepCopy();
        // the app reads a comment's time as "yyyy-MM-dd HH:mm" (DateUtil.reformatMinute)
        o.addProperty("commentTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong("0" + str(comment, "commentTime")) * 1000)));
        JsonObject writer = state.userByEncryptId(str(comment, "userId"));
        if (writer != null) {
            JsonObject view = user(state, writer, false);
            o.addProperty("userName", str(view, "nickName"));
            o.addProperty("avatar", str(view, "avatar"));
            o.addProperty("vipLevel", num(view, "vipLevel"));
            o.addProperty("userLv", "Lv" + num(view, "vipLevel"));
        }
        String commentId = str(comment, "commentId");
        List<JsonObject> replies = replies(state, commentId);
        JsonArray children = new JsonArray();
        for (int i = replies.size() - 1; i >= 0 && children.size() < 3; i--) {
            children.add(comment(state, replies.get(i), viewer));
        }
        o.add("childList", children);
        o.add("commentChild", children);
        o.addProperty("replyCount", replies.size());
        if (!replies.isEmpty()) {
            JsonObject last = comment(state, replies.get(replies.size() - 1), null);
            o.addProperty("lastReply", str(last, "content"));
            o.addProperty("lastReplyUserName", str(last, "userName"));
            o.addProperty("lastReplyTime", str(last, "commentTime"));
        }
        JsonArray likers = new JsonArray();
        String vote = "";
        for (JsonObject v : state.list("votes", commentId)) {
            if (num(v, "hType") == 1) {
                JsonObject liker = state.userByEncryptId(str(v, "encryptId"));
                if (liker != null) {
                    likers.add(Call.object("uid", str(liker, "encryptId"), "nick_name", str(liker, "nickName"),
                            "nickynn", str(liker, "nickName"), "face_img", state.url(str(liker, "avatar"))));
                }
            }
            if (viewer != null && str(v, "encryptId").equals(str(viewer, "encryptId"))) {
                vote = str(v, "hType");
            }
        }
        o.add("handled", Call.object("total", String.valueOf(likers.size()), "list", likers));
        o.addProperty("isSupport", vote.equals("1"));
        o.addProperty("isOppose", vote.equals("2"));
        o.addProperty("is_like", vote.equals("1") ? "1" : "0");
        return o;
    }

    static JsonArray comments(State state, List<JsonObject> comments, JsonObject viewer) {
        JsonArray array = new JsonArray();
        for (JsonObject comment : comments) {
            array.add(comment(state, comment, viewer));
        }
        return array;
    }

    /** Copies of a seed list's entries, with their picture field as a full URL on this server. */
    static JsonArray withUrl(State state, String seedName, String field) {
        JsonArray array = new JsonArray();
        for (JsonElement e : state.seedList(seedName)) {
            JsonObject o = e.getAsJsonObject().deepCopy();
            o.addProperty(field, state.url(str(o, field)));
            array.add(o);
        }
        return array;
    }

    /** Featured: a banner or an advert picture that opens a book. */
    static JsonArray featured(State state) {
        JsonArray array = withUrl(state, "banners", "webface");
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            String id = str(o, "recommendId");
            o.addProperty("countUrl", state.url("Index/recommendLog?kind=count&recommendId=" + id));
            o.addProperty("clickUrl", state.url("Index/recommendLog?kind=click&recommendId=" + id));
        }
        return array;
    }

    /** BookHistory: the last chapter a user read in a book. */
    static JsonObject history(State state, JsonObject entry) {
        JsonObject book = state.book(str(entry, "bookId"));
        JsonObject o = new JsonObject();
        o.addProperty("bookId", num(entry, "bookId"));
        o.addProperty("menuId", num(entry, "menuId"));
        o.addProperty("menuName", str(entry, "menuName"));
        o.addProperty("readTime", str(entry, "readTime"));
        if (book != null) {
            JsonObject info = book(state, book, null);
            o.addProperty("bookName", str(info, "bookName"));
            o.addProperty("imageUrl", str(info, "webface"));
            o.addProperty("ftypeName", str(info, "ftypeName"));
            o.addProperty("authorName", str(info, "author"));
            o.addProperty("maxMenuId", num(info, "maxMenuId"));
            o.addProperty("wordsum", num(info, "wordsum"));
        }
        return o;
    }
}
