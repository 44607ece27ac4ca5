/*
 * Stand-in for the book server the app talks to, written from the app's calls: book and chapter
 * comments, replies, likes, scores and the topic square.
 */
package bookserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import static bookserver.Call.fail;
import static bookserver.Call.object;
import static bookserver.Call.ok;
import static bookserver.State.num;
import static bookserver.State.str;

final class CommentRoutes {
    private CommentRoutes() {
    }

    static void register(Map<String, BookServer.Route> routes, final State state) {
        routes.put("Comment/commentList", c -> {
            List<JsonObject> comments = newestFirst(Views.topComments(state, c.bookId()));
            return ok(object("commentCount", String.valueOf(comments.size()), "list", Views.comments(state, c.page(comments), c.user())));
        });
        routes.put("Comment/menuCommentList", c -> {
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject comment : Views.topComments(state, c.bookId())) {
                if (str(comment, "menuId").equals(c.param("menuId"))) {
                    comments.add(comment);
                }
            }
            return ok(Views.comments(state, c.page(newestFirst(comments)), c.user()));
        });
        BookServer.Route add = c -> {
            JsonObject user = c.user();
            if (user == null) {
                return fail("401", "no_login", "Please log in first");
            }
            if (c.text("content").trim().isEmpty()) {
                return fail("400", "Write something first", "Write something first");
            }
            boolean isLong = c.endpoint.equals("Comment/addLongComment");
            state.list("comments").add(object("commentId", state.newId(), "parentId", 0, "bookId", c.bookId(),
                    "menuId", c.param("menuId"), "userId", str(user, "encryptId"), "type", isLong ? 2 : 1,
                    "commentTitle", c.text("title"), "content", c.text("content"), "commentTime", String.valueOf(State.now()),
                    "score", c.intParam("score", 0), "supportCount", 0, "opposeCount", 0, "boutique", 0, "setTop", 0));
            if (isLong) {
                score(state, user, c.bookId(), c.param("score"));
            }
            AccountRoutes.addIntegral(state, user, 5, "Comment");
            return ok("+5 points");
        };
        routes.put("Comment/addComment", add);
        routes.put("Comment/addLongComment", add);
        routes.put("Comment/addChildComment", c -> {
            JsonObject user = c.user();
            String firstId = c.intParam("firstId", 0) > 0 ? c.param("firstId") : c.param("commentId");
            JsonObject parent = State.find(state.list("comments"), "commentId", firstId);
            if (user == null) {
                return fail("401", "no_login", "Please log in first");
            }
            if (parent == null || c.text("content").trim().isEmpty()) {
                return fail("400", "Write a reply to an existing comment", "Write a reply to an existing comment");
            }
            JsonObject replyTo = State.find(state.list("comments"), "commentId", c.param("secondId"));
            JsonObject replyToUser = replyTo == null ? null : state.userByEncryptId(str(replyTo, "userId"));
            state.list("comments").add(object("commentId", state.newId(), "parentId", num(parent, "commentId"),
                    "bookId", str(parent, "bookId"), "menuId", str(parent, "menuId"), "userId", str(user, "encryptId"), "type", 1,
                    "firstId", num(parent, "commentId"), "secondId", c.intParam("secondId", 0),
                    "replyToUser", str(replyToUser, "nickName"), "commentTitle", "", "content", c.text("content"),
                    "commentTime", String.valueOf(State.now()), "score", 0, "supportCount", 0, "opposeCount", 0, "boutique", 0,
                    "setTop", 0));
            return ok("Replied.");
        });
        routes.put("Comment/commentInfo", c -> {
            JsonObject comment = State.find(state.list("comments"), "commentId", c.param("cid"));
            if (comment == null) {
                return fail("404", "This comment was deleted", "");
            }
            List<JsonObject> replies = Views.replies(state, c.param("cid"));
            if (!c.param("sort").equals("1")) {
                replies = newestFirst(replies);
            }
            JsonObject view = Views.comment(state, comment, c.user());
            return ok(object("list", Views.comments(state, c.page(replies), c.user()), "handled", view.get("handled")));
        });
        routes.put("Comment/setUserHandle", c -> {
            JsonObject user = c.user();
            JsonObject comment = State.find(state.list("comments"), "commentId", c.param("cid"));
            String type = c.param("hType").equals("2") ? "2" : "1";
            if (user == null || comment == null) {
                return fail("400", user == null ? "Please log in first" : "This comment was deleted", "");
            }
            List<JsonObject> votes = state.list("votes", c.param("cid"));
            JsonObject vote = State.find(votes, "encryptId", str(user, "encryptId"));
            String up = "supportCount", down = "opposeCount";
            if (vote == null) {
                votes.add(object("encryptId", str(user, "encryptId"), "hType", type, "addTime", String.valueOf(State.now())));
                comment.addProperty(type.equals("1") ? up : down, num(comment, type.equals("1") ? up : down) + 1);
                return ok(type.equals("1") ? "successZan" : "successCai");
            }
            if (str(vote, "hType").equals(type)) {
                return ok(type.equals("1") ? "repeatZan" : "repeatCai");
            }
            vote.addProperty("hType", type);
            comment.addProperty(type.equals("1") ? up : down, num(comment, type.equals("1") ? up : down) + 1);
            comment.addProperty(type.equals("1") ? down : up, Math.max(0, num(comment, type.equals("1") ? down : up) - 1));
            return ok(type.equals("1") ? "changeZan" : "changeCai");
        });
        routes.put("Comment/getUserCommentList", c -> {
            List<JsonObject> comments = new ArrayList<>();
            for (JsonObject comment : state.list("comments")) {
                if (str(comment, "userId").equals(c.param("encryptId")) && num(comment, "parentId") == 0) {
                    comments.add(comment);
                }
            }
            return ok(Views.comments(state, c.page(newestFirst(comments)), null));
        });
        routes.put("Comment/commentAlert", c -> AuthorRoutes.alerts(state, c, "comments"));
        routes.put("Comment/addScore", c -> {
            JsonObject user = c.user();
            if (user == null || state.book(c.bookId()) == null) {
                return fail("400", user == null ? "Please log in first" : "no_data", "");
            }
            boolean first = score(state, user, c.bookId(), c.param("score"));
            if (first) {
                AccountRoutes.addIntegral(state, user, 5, "Scored a book");
            }
            return ok(first ? "+5 points" : "");
        });

        routes.put("Topic/topicList", c -> ok(state.seedList("topics")));
        routes.put("Topic/commentList", c -> {
            String topic = c.param("rid");
            List<JsonObject> comments = new ArrayList<>();
            for (JsonElement e : state.seedList("topics")) {
                String rid = str(e.getAsJsonObject(), "commentRid");
                if (topic.isEmpty() || topic.equals(rid)) {
                    comments.addAll(Views.topComments(state, rid));
                }
            }
            JsonArray list = Views.comments(state, c.page(newestFirst(comments)), c.user());
            for (JsonElement e : list) {
                JsonObject topicInfo = State.find(state.seedList("topics"), "commentRid", str(e.getAsJsonObject(), "bookId"));
                e.getAsJsonObject().addProperty("topicName", str(topicInfo, "topicName"));
            }
            return ok(list);
        });
    }

    /** Keeps the user's score of a book; true the first time the user scores it. */
    private static boolean score(State state, JsonObject user, String bookId, String score) {
        List<JsonObject> scores = state.list("scores", str(user, "uid"));
        JsonObject old = State.find(scores, "bookId", bookId);
        if (old != null) {
            old.addProperty("score", score);
            return false;
        }
        scores.add(object("bookId", bookId, "score", score));
        return true;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> comments) {
        List<JsonObject> sorted = new ArrayList<>(comments);
        sorted.sort(Comparator.comparingLong((JsonObject comment) -> -Long.parseLong("0" + str(comment, "commentTime"))));
        return sorted;
    }
}
