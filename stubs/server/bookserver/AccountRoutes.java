/*
 * Stand-in for the book server the app talks to, written from the app's calls: sign-in in its
 * forms, verification codes, the profile, feedback, messages, daily sign-in, missions and the
 * small activities of the user centre.
 */
package bookserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static bookserver.Call.fail;
import static bookserver.Call.object;
import static bookserver.Call.ok;
import static bookserver.State.num;
import static bookserver.State.str;

final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(Map<String, BookServer.Route> routes, final State state) {
        routes.put("User/login", c -> {
            if (!c.param("user_name").isEmpty() && !c.param("pass_word").isEmpty()) {
                JsonObject user = State.find(state.users, "userName", c.param("user_name"));
                if (user == null) {
                    user = State.find(state.users, "telephone", c.param("user_name"));
                }
                if (user == null || !str(user, "password").equals(c.param("pass_word"))) {
                    return fail("401", "Wrong user name or password", "");
                }
                return ok(Views.user(state, user, true));
            }
            if (!c.param("encryptId").isEmpty()) {
                JsonObject user = c.user();
                return user == null ? fail("404", "用户不存在", "") : ok(Views.user(state, user, true));
            }
            return fail("400", "Enter your user name and password", "");
        });
        routes.put("User/mobileCodeLogin", c -> {
            String mobile = c.param("mobile");
            if (!state.checkCode(mobile, c.param("code"))) {
                return fail("401", "Wrong or expired verification code", "");
            }
            JsonObject user = State.find(state.users, "telephone", mobile);
            if (user == null) {
                user = newUser(state, mobile, "", "Reader " + mobile.substring(Math.max(0, mobile.length() - 4)));
                user.addProperty("telephone", mobile);
                user.addProperty("registerType", "5");
            }
            return ok(Views.user(state, user, true));
        });
        routes.put("User/register", c -> {
            String name = c.param("user_name");
            if (name.isEmpty() || c.param("pass_word").isEmpty()) {
                return fail("400", "Enter a user name and a password", "");
            }
            if (State.find(state.users, "userName", name) != null) {
                return fail("409", "This user name is taken", "");
            }
            if (!c.param("code").isEmpty() && !state.checkCode(name, c.param("code"))) {
                return fail("401", "Wrong or expired verification code", "");
            }
            JsonObject user = newUser(state, name, c.param("pass_word"), c.text("nick_name").isEmpty() ? name : c.text("nick_name"));
            if (!c.param("code").isEmpty()) {
                user.addProperty("telephone", name);
            }
            return ok(Views.user(state, user, true));
        });
        routes.put("User/visitorLogin", c -> {
            String uuid = c.param("UUID");
            if (uuid.isEmpty()) {
                return fail("400", "Missing device id", "");
            }
            JsonObject user = State.find(state.users, "visitorUuid", uuid);
            if (user == null) {
                user = newUser(state, "", "", "Visitor " + (state.users.size() + 1));
                user.addProperty("isVistor", 1);
                user.addProperty("visitorUuid", uuid);
                user.addProperty("registerType", "6");
            }
            return ok(Views.user(state, user, true));
        });
        routes.put("User/thirdLogin", c -> {
            String openid = c.param("openid");
            if (openid.isEmpty()) {
                return fail("400", "Missing openid", "");
            }
            String type = c.param("register_type").isEmpty() ? "1" : c.param("register_type");
            JsonObject user = null;
            for (JsonObject u : state.users) {
                if (str(u, "openid").equals(openid) && str(u, "registerType").equals(type)) {
                    user = u;
                }
            }
            if (user == null) {
                user = newUser(state, "", "", c.param("nick_name").isEmpty() ? "Reader" : c.param("nick_name"));
                user.addProperty("openid", openid);
                user.addProperty("registerType", type);
                user.addProperty("avatar", c.param("face_img"));
                user.addProperty("sex", c.param("sex").equals("2") || c.param("sex").equals("f") ? 2 : 1);
            }
            return ok(Views.user(state, user, true));
        });
        routes.put("User/sendCode", c -> {
            String mobile = c.param("mobile");
            if (mobile.isEmpty()) {
                return ok("mobile_null");
            }
            String code = state.sendCode(mobile);
            if (code.isEmpty()) {
                return ok("not_to_time");
            }
            System.out.println("Verification code for " + mobile + ": " + code);
            return ok("The code was sent to " + mobile + ".");
        });
        routes.put("User/findPassWord", c -> {
            JsonObject user = State.find(state.users, "telephone", c.param("mobile"));
            if (!state.checkCode(c.param("mobile"), c.param("code"))) {
                return ok("codetype_edit_error");
            }
            if (user == null || c.param("pass_word").isEmpty()) {
                return ok("password_edit_error");
            }
            if (str(user, "password").equals(c.param("pass_word"))) {
                return ok("0");
            }
            user.addProperty("password", c.param("pass_word"));
            return ok("1");
        });
        routes.put("User/bindMobile", c -> {
            JsonObject user = c.user();
            if (user == null) {
                return ok("user_is_not_in");
            }
            if (!state.checkCode(c.param("mobile"), c.param("code"))) {
                return ok("bind_is_error");
            }
            JsonObject owner = State.find(state.users, "telephone", c.param("mobile"));
            if (owner != null && owner != user) {
                return ok("mobile_is_has");
            }
            user.addProperty("telephone", c.param("mobile"));
            return ok("bind_is_ok");
        });
        routes.put("User/editMobile", c -> {
            JsonObject user = c.user();
            if (user == null) {
                return fail("401", "Please log in first", "");
            }
            if (!state.checkCode(c.param("mobile"), c.param("code"))) {
                return fail("401", "Wrong or expired verification code", "");
            }
            JsonObject owner = State.find(state.users, "telephone", c.param("mobile"));
            if (owner != null && owner != user) {
                return fail("409", "This number is bound to another account", "");
            }
            user.addProperty("telephone", c.param("mobile"));
            return ok(c.param("mobile"));
        });
        routes.put("User/editNickName", c -> {
            JsonObject user = c.user();
            String nickName = c.text("nick_name").trim();
            if (user == null || nickName.isEmpty()) {
                return fail("400", user == null ? "Please log in first" : "Enter a nickname", "");
            }
            user.addProperty("nickName", nickName);
            return ok(nickName);
        });
        routes.put("User/editFaceImg", c -> {
            JsonObject user = c.user();
            byte[] face = c.files.get("face_img");
            if (user == null || face == null) {
                return fail("400", user == null ? "Please log in first" : "Choose a picture", "");
            }
            String path = "img/upload/face-" + state.newId() + ".png";
            state.files.put(path, face);
            user.addProperty("avatar", path);
            return ok(state.url(path));
        });
        routes.put("User/editSex", c -> profile(c, "sex", c.intParam("sex", 0) == 2 ? 2 : 1));
        routes.put("User/editBirthday", c -> profile(c, "birthday", c.param("birthday")));
        routes.put("User/getUserInfo", c -> {
            JsonObject user = c.user();
            return user == null ? fail("404", "用户不存在", "") : ok(Views.user(state, user, false));
        });
        routes.put("User/getUserGold", c -> c.user() == null ? fail("401", "no_login", "")
                : ok(str(c.user(), "goldBalance")));
        routes.put("User/getUserAccount", c -> {
            JsonObject user = c.user();
            return user == null ? fail("401", "Please log in first", "") : ok(object("recommendTicket", num(user, "recommendTicket"),
                    "balance", num(user, "balance"), "goldBalance", num(user, "goldBalance")));
        });
        routes.put("User/getUserBookScore", c -> {
            JsonObject score = State.find(state.list("scores", c.uid()), "bookId", c.bookId());
            return ok(score == null ? "" : str(score, "score"));
        });
        routes.put("User/consumeLog", c -> {
            // ConsumeRecord: type 1 lists what was paid in coins, type 2 what was paid in gold
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject record : state.list("consume", c.uid())) {
                int paid = c.intParam("type", 1) == 2 ? num(record, "gold") : num(record, "actualPay") - num(record, "gold");
                if (paid > 0) {
                    records.add(object("addTime", date(str(record, "addTime")), "info", str(record, "info"), "actualPay", String.valueOf(paid)));
                }
            }
            return ok(c.page(records));
        });
        routes.put("User/goldGetLog", c -> ok(c.page(state.list("goldLog", c.uid()))));
        routes.put("User/newRecharge", c -> ok(c.page(state.list("recharge", c.uid()))));
        routes.put("User/userIntegralList", c -> ok(object("list", c.page(state.list("integral", c.uid())))));
        routes.put("User/userVipPrivilege", c -> {
            JsonObject user = c.user();
            if (user == null) {
                return fail("401", "Please log in first", "");
            }
            JsonObject view = Views.user(state, user, true);
            JsonArray privileges = new JsonArray();
            privileges.add(object("title", "Level", "detail", "Lv" + num(view, "vipLevel") + ", " + str(view, "nextLv"),
                    "url", state.url("User/integralRule/id/1")));
            privileges.add(object("title", "Points", "detail", "10 points for signing in, 5 for a comment or a first score",
                    "url", state.url("User/integralRule/id/2")));
            privileges.add(object("title", "Gold", "detail", "5 gold for each day of a sign-in run, 10 for a video",
                    "url", state.url("User/integralRule/id/3")));
            return ok(object("integralDay", String.valueOf(integralToday(state, user)), "privilege", privileges));
        });
        routes.put("User/redpoint", c -> {
            long latest = 0;
            for (JsonObject notice : notices(state)) {
                latest = Math.max(latest, num(notice, "add_time"));
            }
            return ok(String.valueOf(latest));
        });
        routes.put("User/getPrompt", c -> {
            JsonObject user = c.user();
            // UserPrompt: what came after last_time, the time the user last opened the message centre
            return ok(object("noticeCount", user == null ? 0 : newer(messages(state, user, false), "addTime", c.param("last_time")),
                    "replyCount", user == null ? 0 : newer(messages(state, user, true), "addTime", c.param("last_time")),
                    "systemCount", newer(notices(state), "add_time", c.param("last_time"))));
        });

        registerFeedback(routes, state);
        registerUserCentre(routes, state);
    }

    /** Feedback to the service, by account or (before sign-in) by device. */
    private static void registerFeedback(Map<String, BookServer.Route> routes, final State state) {
        BookServer.Route add = c -> {
            String owner = owner(c);
            if (owner.isEmpty() || c.text("content").trim().isEmpty()) {
                return fail("400", "Write something first", "");
            }
            state.list("feedback", owner).add(object("id", state.newId(), "type", 1, "content", c.text("content"), "title", c.text("title"),
                    "msgType", c.param("type"), "re_content", "", "addTime", String.valueOf(State.now()),
                    "editTime", String.valueOf(State.now())));
            return ok("Thank you, we have your message.");
        };
        routes.put("User/add_msg", add);
        routes.put("User/add_imei_msg", add);
        routes.put("AuthorBook/add_msg", add);
        BookServer.Route list = c -> {
            List<JsonObject> messages = new ArrayList<>();
            for (JsonObject message : state.list("feedback", owner(c))) {
                if (c.param("type").isEmpty() || c.param("type").equals(str(message, "msgType"))) {
                    messages.add(message);
                }
            }
            return ok(messages);
        };
        routes.put("User/msg_list", list);
        routes.put("User/imei_msg_list", list);
        routes.put("AuthorBook/msg_list", list);
        BookServer.Route images = c -> {
            String owner = owner(c);
            JsonArray urls = new JsonArray();
            for (Map.Entry<String, byte[]> file : c.files.entrySet()) {
                String path = "img/upload/msg-" + state.newId() + ".png";
                state.files.put(path, file.getValue());
                urls.add(state.url(path));
                state.list("feedback", owner).add(object("id", state.newId(), "type", 1, "content", state.url(path), "msgType", c.param("type"),
                        "re_content", "", "addTime", String.valueOf(State.now()), "editTime", String.valueOf(State.now())));
            }
            return owner.isEmpty() || urls.size() == 0 ? fail("400", "Choose a picture", "") : ok(urls);
        };
        routes.put("User/addImgMsg", images);
        routes.put("AuthorBook/addImgMsg", images);
        BookServer.Route tips = c -> {
            for (JsonObject message : state.list("feedback", owner(c))) {
                if (!str(message, "re_content").isEmpty() && !str(message, "read").equals("1")) {
                    return ok("1");
                }
            }
            return fail("404", "No new replies", "");
        };
        routes.put("User/msgTips", tips);
        routes.put("User/imei_msgTips", tips);
        routes.put("User/del_msg", c -> {
            List<JsonObject> messages = state.list("feedback", owner(c));
            if (c.param("id").isEmpty()) {
                messages.clear();
            } else if (!messages.remove(State.find(messages, "id", c.param("id")))) {
                return fail("404", "This message does not exist", "");
            }
            return ok("Deleted.");
        });
        routes.put("User/msgType", c -> ok(state.seedList("feedbackTypes")));
    }

    private static void registerUserCentre(Map<String, BookServer.Route> routes, final State state) {
        routes.put("Notice/systemNoticeList", c -> ok(c.page(notices(state))));
        routes.put("Notice/messageList", c -> c.user() == null ? fail("401", "Please log in first", "")
                : ok(c.page(messages(state, c.user(), false))));
        routes.put("Notice/commentReplyList", c -> c.user() == null ? fail("401", "Please log in first", "")
                : ok(c.page(messages(state, c.user(), true))));
        routes.put("UserSign/signList", c -> {
            JsonObject user = c.user();
            if (user == null) {
                return fail("401", "Please log in first", "");
            }
            JsonObject before = ReaderRoutes.signState(state, user);
            if (str(before, "today").equals("1")) {
                return ok(object("signDay", str(before, "days"), "signStatus", "2", "signResult", "",
                        "lotteryUrl", state.url("Activity/calendar2016_index")));
            }
            state.list("sign", str(user, "uid")).add(object("day", State.now() / 86400));
            int day = num(ReaderRoutes.signState(state, user), "days");
            int gold = 5 * day;
            addGold(state, user, gold, "Signed in, day " + day);
            addIntegral(state, user, 10, "Daily sign-in");
            return ok(object("signDay", String.valueOf(day), "signStatus", "1", "signResult", gold + " gold",
                    "lotteryUrl", state.url("Activity/calendar2016_index")));
        });
        routes.put("Mission/missionCenter", c -> {
            // In the order of the task centre's rows: the row a mission stands on is the screen it opens
            JsonObject user = c.user();
            String uid = str(user, "uid");
            String encryptId = str(user, "encryptId");
            boolean signed = user != null && str(ReaderRoutes.signState(state, user), "today").equals("1");
            long today = State.now() / 86400;
            JsonArray newUser = new JsonArray();
            newUser.add(mission(state, user, "Complete your profile", "Add your birthday and mobile number",
                    !str(user, "birthday").isEmpty() && !str(user, "telephone").isEmpty(), 50, ""));
            newUser.add(mission(state, user, "Add a book to your shelf", "Find a book you like", !state.list("shelf", uid).isEmpty(), 20, ""));
            newUser.add(mission(state, user, "Read your first book", "Read any chapter", !state.list("history", uid).isEmpty(), 20, ""));
            newUser.add(mission(state, user, "Sign in for the first time", "Sign in on the bookshelf", !state.list("sign", uid).isEmpty(), 20, ""));
            JsonArray daily = new JsonArray();
            daily.add(mission(state, user, "Log in", "Log in once a day", user != null, 5, "-" + today));
            daily.add(mission(state, user, "Sign in", "Sign in once a day", signed, 10, "-" + today));
            daily.add(mission(state, user, "Read a book", "Read any chapter today", doneToday(state.list("history", uid), "readTime", user), 10, "-" + today));
            daily.add(mission(state, user, "Read for a while", "Read any book today", doneToday(mine(state.list("readTime"), "encryptId", encryptId), "time", user), 10, "-" + today));
            daily.add(mission(state, user, "Recommend a book", "Give a recommend ticket today",
                    doneToday(mine(state.list("tickets", uid), "ticketName", "Recommend ticket"), "useTime", user), 10, "-" + today));
            daily.add(mission(state, user, "Throw an egg ticket", "Give an egg ticket today",
                    doneToday(mine(state.list("tickets", uid), "ticketName", "Egg ticket"), "useTime", user), 10, "-" + today));
            daily.add(mission(state, user, "Write a comment", "Comment on a book today",
                    doneToday(mine(state.list("comments"), "userId", encryptId), "commentTime", user), 10, "-" + today));
            daily.add(mission(state, user, "Reward an author", "Send a gift today",
                    doneToday(mine(state.list("rewards"), "encryptId", encryptId), "addTime", user), 10, "-" + today));
            daily.add(mission(state, user, "Share", "Share a book today", doneToday(state.list("shares", uid), "time", user), 10, "-" + today));
            JsonArray banners = Views.featured(state);
            return ok(object("banner", banners.size() > 0 ? banners.get(0) : null, "newUserMission", newUser, "dateMission", daily));
        });
        routes.put("Activity/watchAdGetGold", c -> {
            JsonObject user = c.user();
            List<JsonObject> watched = new ArrayList<>();
            for (JsonObject entry : user == null ? watched : state.list("adWatch", str(user, "uid"))) {
                if (num(entry, "day") == State.now() / 86400) {
                    watched.add(entry);
                }
            }
            if (user == null || c.intParam("is_check_count", 0) == 1) {
                return ok(String.valueOf(watched.size()));
            }
            if (watched.size() >= 5) {
                return fail("409", "That's all the videos for today", String.valueOf(watched.size()));
            }
            state.list("adWatch", str(user, "uid")).add(object("day", State.now() / 86400));
            addGold(state, user, 10, "Watched a video");
            return ok(String.valueOf(watched.size() + 1));
        });
        // The channel gift stays on offer to a device until it opens the gift entry once
        routes.put("Activity2019/channelGiftBtnLog", c -> {
            state.list("channelGiftLog").add(object("imei", c.param("imei"), "time", String.valueOf(State.now())));
            return ok("");
        });
        routes.put("Activity2019/newGiveCloseLog", c -> ok(""));
        routes.put("Activity2019/checkNewUserFreeGift", c -> {
            JsonObject user = c.user();
            if (user == null || State.now() - num(user, "addTime") > 7 * 86400 || user.has("freeUntil")) {
                return fail("404", "No gift", "");
            }
            return ok(object("title", "A gift for new readers", "content", "Read every paid chapter free for three days."));
        });
        routes.put("Activity2019/newUserFreeGift", c -> {
            JsonObject user = c.user();
            if (user == null || State.now() - num(user, "addTime") > 7 * 86400 || user.has("freeUntil")) {
                return fail("404", "This gift is not for you", "");
            }
            user.addProperty("freeUntil", State.now() + 3 * 86400);
            return ok("Enjoy three days of free reading.");
        });
        routes.put("TradeDownload/checkChannelGift", c -> ok(object("status",
                State.find(state.list("channelGiftLog"), "imei", c.param("imei")) == null)));
        routes.put("TradeDownload/appList", c -> {
            List<JsonObject> apps = new ArrayList<>();
            for (JsonElement e : state.seedList("apps")) {
                JsonObject app = e.getAsJsonObject().deepCopy();
                JsonObject mark = State.find(state.list("appMarks", c.uid()), "appId", str(app, "appId"));
                app.addProperty("appLogo", state.url(str(app, "appLogo")));
                app.addProperty("downloadUrl", state.url(str(app, "downloadUrl")));
                app.addProperty("status", mark == null ? "0" : str(mark, "status"));
                apps.add(app);
            }
            return ok(c.page(apps));
        });
        routes.put("TradeDownload/downloadMark", c -> {
            if (c.user() == null || State.find(state.seedList("apps"), "appId", c.param("app_id")) == null) {
                return fail("404", "no_data", "");
            }
            List<JsonObject> marks = state.list("appMarks", c.uid());
            if (State.find(marks, "appId", c.param("app_id")) == null) {
                marks.add(object("appId", c.param("app_id"), "status", "1"));
            }
            return ok("");
        });
        routes.put("TradeDownload/giveMoney", c -> {
            JsonObject app = State.find(state.seedList("apps"), "appId", c.param("app_id"));
            JsonObject mark = State.find(state.list("appMarks", c.uid()), "appId", c.param("app_id"));
            if (app == null || mark == null || !str(mark, "status").equals("1")) {
                return fail("403", "Download and open the app first", "");
            }
            mark.addProperty("status", "2");
            addGold(state, c.user(), num(app, "giveMoney"), "Tried " + str(app, "appName"));
            return ok(str(app, "giveMoney") + " gold");
        });

        for (String name : new String[]{"User/newhelpIndex", "User/helpDetail", "User/integralRule", "Activity/calendar2016_index"}) {
            routes.put(name, c -> new Call.Page(c.endpoint.equals("User/newhelpIndex") ? "Help" : "Details", "<p>"
                    + "Paid chapters are paid from your gold first, then from your coins. Sign in every day for gold."
                    + "</p>"));
        }
    }

    private static Object profile(Call c, String field, Object value) {
        JsonObject user = c.user();
        if (user == null) {
            return fail("401", "Please log in first", "");
        }
        user.add(field, Call.json(value));
        return ok("Saved.");
    }

    /** Feedback is kept by account, or by device (imei) before sign-in. */
    private static String owner(Call c) {
        if (c.user() != null && !c.endpoint.contains("imei")) {
            return c.endpoint.startsWith("AuthorBook/") ? "author-" + c.uid() : c.uid();
        }
        return c.param("imei").isEmpty() ? "" : "imei-" + c.param("imei");
    }

    static JsonObject newUser(State state, String userName, String password, String nickName) {
        int uid = state.newId();
        JsonObject user = object("uid", String.valueOf(uid), "userName", userName, "password", password,
                "encryptId", "enc-" + Integer.toHexString(state.random.nextInt()) + "-" + uid, "nickName", nickName,
                "avatar", "img/face-" + uid + ".png", "sex", 1, "birthday", "", "telephone", "", "openid", "", "isVistor", 0,
                "integral", 0, "balance", 0, "goldBalance", 0, "recommendTicket", 0, "eggTicket", 0,
                "addTime", String.valueOf(State.now()), "author", "0", "author_id", "", "registerType", "0", "greetings", "",
                "medalImages", new JsonArray());
        state.users.add(user);
        return user;
    }

    static void addGold(State state, JsonObject user, int gold, String info) {
        user.addProperty("goldBalance", num(user, "goldBalance") + gold);
        state.list("goldLog", str(user, "uid")).add(0, object("info", info, "gold", gold,
                "timeInfo", "Valid until ", "endTime", String.valueOf(State.now() + 30 * 86400)));
    }

    static void addIntegral(State state, JsonObject user, int points, String info) {
        user.addProperty("integral", num(user, "integral") + points);
        state.list("integral", str(user, "uid")).add(0, object("integralType", info, "addTimeText", date(String.valueOf(State.now())),
                "integralText", String.valueOf(points), "day", State.now() / 86400));
    }

    private static int integralToday(State state, JsonObject user) {
        int points = 0;
        for (JsonObject entry : state.list("integral", str(user, "uid"))) {
            if (num(entry, "day") == State.now() / 86400) {
                points += num(entry, "integralText");
            }
        }
        return points;
    }

    /** The entries of a list whose field has this value. */
    private static List<JsonObject> mine(List<JsonObject> list, String field, String value) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject entry : list) {
            if (!value.isEmpty() && str(entry, field).equals(value)) {
                found.add(entry);
            }
        }
        return found;
    }

    /** Whether a logged-in user's list holds an entry whose time (in seconds) falls today. */
    private static boolean doneToday(List<JsonObject> list, String timeField, JsonObject user) {
        for (JsonObject entry : list) {
            if (user != null && Long.parseLong("0" + str(entry, timeField)) / 86400 == State.now() / 86400) {
                return true;
            }
        }
        return false;
    }

    /** TaskCenterBean: a mission, whose points the user gets the first time it is seen done. */
    private static JsonObject mission(State state, JsonObject user, String title, String detail, boolean done, int points, String period) {
        if (done && user != null) {
            List<JsonObject> rewarded = state.list("missions", str(user, "uid"));
            if (State.find(rewarded, "key", title + period) == null) {
                rewarded.add(object("key", title + period));
                addIntegral(state, user, points, title);
            }
        }
        return object("title", title, "detail", detail, "btnTxt", done ? "Done" : "Go", "status", done ? "1" : "0",
                "integral", String.valueOf(done ? points : 0), "maxIntegral", String.valueOf(points));
    }

    /** How many entries are later than a time in seconds ("" or junk counts as 0). */
    private static int newer(List<JsonObject> entries, String field, String since) {
        long after;
        try {
            after = Long.parseLong(since.trim());
        } catch (NumberFormatException e) {
            after = 0;
        }
        int count = 0;
        for (JsonObject entry : entries) {
            count += num(entry, field) > after ? 1 : 0;
        }
        return count;
    }

    /** A time in seconds as the app's records show it, e.g. "2024-03-05 14:30:00". */
    static String date(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(Long.parseLong(seconds) * 1000));
    }

    /** MessageNotice: system notices. */
    private static List<JsonObject> notices(State state) {
        List<JsonObject> notices = new ArrayList<>();
        for (JsonObject notice : state.list("notices")) {
            JsonObject o = notice.deepCopy();
            o.addProperty("id", str(notice, "id"));
            o.addProperty("url", "");
            notices.add(o);
        }
        return notices;
    }

    /** MessageNotice: replies to the user's comments, or likes on them, newest first. */
    private static List<JsonObject> messages(State state, JsonObject user, boolean replies) {
        List<JsonObject> messages = new ArrayList<>();
        String me = str(user, "encryptId");
        for (JsonObject comment : state.list("comments")) {
            if (!str(comment, "userId").equals(me)) {
                continue;
            }
            JsonObject book = state.book(str(comment, "bookId"));
            List<JsonObject> others = new ArrayList<>();
            if (replies) {
                others.addAll(Views.replies(state, str(comment, "commentId")));
            } else {
                others.addAll(state.list("votes", str(comment, "commentId")));
            }
            for (JsonObject other : others) {
                String who = replies ? str(other, "userId") : str(other, "encryptId");
                JsonObject sender = state.userByEncryptId(who);
                if (who.equals(me) || sender == null || !replies && num(other, "hType") != 1) {
                    continue;
                }
                messages.add(0, object("id", replies ? str(other, "commentId") : str(comment, "commentId"),
                        "title", replies ? "replied to your comment" : "liked your comment",
                        "content", replies ? str(other, "content") : str(sender, "nickName") + " liked your comment: " + str(comment, "content"),
                        "p_title", str(comment, "content"), "book_name", str(book, "bookName"), "nick_name", str(sender, "nickName"),
                        "level", "2", "direct", "1", "url", "", "addTime", replies ? str(other, "commentTime") : str(other, "addTime")));
            }
        }
        return messages;
    }
}
