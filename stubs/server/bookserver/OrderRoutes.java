/*
 * Stand-in for the book server the app talks to, written from the app's calls: chapter orders paid
 * from the user's coins, rewards, tickets and the prop store. Recharge, monthly membership and card
 * payments are real money: they stay unpaid and never credit coins.
 */
package bookserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static bookserver.Call.fail;
import static bookserver.Call.object;
import static bookserver.Call.ok;
import static bookserver.State.num;
import static bookserver.State.str;

final class OrderRoutes {
    private OrderRoutes() {
    }

    static void register(Map<String, BookServer.Route> routes, final State state) {
        // The font files the font commodities download, e.g. img/font-11.ttf from bookserver/font-11.ttf
        for (JsonElement e : state.seedList("commodities")) {
            String path = str(e.getAsJsonObject(), "downloadURL");
            if (!path.isEmpty()) {
                state.files.put(path, resource(path.substring(path.lastIndexOf('/') + 1)));
            }
        }
        routes.put("BookOrder/getOrderMoney", forChapter(state, c -> {
            JsonObject user = c.user();
            JsonObject book = state.book(c.bookId());
            int batchNum = c.intParam("batch_num", 1);
            List<JsonObject> chapters = toBuy(state, user, book, c.intParam("menuId", 0), batchNum);
            List<JsonObject> rest = toBuy(state, user, book, 0, -2);
            int need = price(chapters);
            int words = 0, bookWords = 0;
            for (JsonObject chapter : chapters) {
                words += str(chapter, "content").length();
            }
            for (JsonObject chapter : State.chapters(book)) {
                bookWords += str(chapter, "content").length();
            }
            String menus = chapters.isEmpty() ? "" : chapters.size() == 1 ? str(chapters.get(0), "menuName")
                    : str(chapters.get(0), "menuName") + " - " + str(chapters.get(chapters.size() - 1), "menuName");
            JsonObject o = pay(user, need);
            o.addProperty("bookName", str(book, "bookName"));
            o.addProperty("wordCount", String.valueOf(words));
            o.addProperty("bookWordCount", String.valueOf(bookWords));
            o.addProperty("isAllBook", batchNum == -2 ? "1" : "0");
            o.addProperty("menuStr", menus);
            o.addProperty("allPrice", String.valueOf(price(rest)));
            o.addProperty("allNeedGold", String.valueOf(price(rest)));
            o.addProperty("loginType", "1");
            o.addProperty("prompt", "Paid chapters are paid from your gold first, then from your coins.");
            return ok(o);
        }));
        BookServer.Route order = forChapter(state, c -> {
            JsonObject user = c.user();
            JsonObject book = state.book(c.bookId());
            boolean auto = c.param("auto").equals("1");
            List<JsonObject> autoBuy = state.list("autobuy", c.uid());
            if (c.endpoint.equals("BookOrder/addDifferentOrder") && !auto) {
                // Only the reader's auto-buy choice lets the reader buy ahead; otherwise nothing is bought
                return ok("");
            }
            List<JsonObject> chapters = toBuy(state, user, book, c.intParam("menuId", 0), c.intParam("batch_num", 1));
            if (!buy(state, user, book, chapters)) {
                return fail("402", "no_money", "Not enough coins: these chapters cost " + price(chapters) + ".");
            }
            if (auto && State.find(autoBuy, "bookId", str(book, "bookId")) == null) {
                autoBuy.add(object("bookId", str(book, "bookId")));
            } else if (!auto && c.endpoint.equals("BookOrder/newAddOrder")) {
                autoBuy.remove(State.find(autoBuy, "bookId", str(book, "bookId")));
            }
            return ok(chapters.isEmpty() ? "These chapters are already yours."
                    : "Bought " + chapters.size() + " chapter(s) for " + price(chapters) + ".");
        });
        routes.put("BookOrder/newAddOrder", order);
        routes.put("BookOrder/addDifferentOrder", order);
        routes.put("BookOrder/getBatchOrderMoney", forChapter(state, c -> {
            JsonObject user = c.user();
            JsonObject book = state.book(c.bookId());
            int menuId = c.intParam("menuId", 0);
            int remaining = 0;
            for (JsonObject chapter : State.chapters(book)) {
                if (num(chapter, "menuId") >= menuId) {
                    remaining++;
                }
            }
            JsonArray options = new JsonArray();
            for (int batchNum : new int[]{1, 10, 50, -1}) {
                if (batchNum != -1 && batchNum >= remaining) {
                    continue;
                }
                int need = price(toBuy(state, user, book, menuId, batchNum));
                JsonObject o = pay(user, need);
                o.addProperty("batchNum", batchNum);
                o.addProperty("msg", batchNum == -1 ? "All " + remaining + " remaining chapters" : "Next " + batchNum + " chapter(s)");
                o.addProperty("msg2", need + " coins");
                options.add(o);
            }
            return ok(options);
        }));
        routes.put("BookOrder/getBookQuickList", c -> {
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject entry : state.list("autobuy", c.uid())) {
                books.add(state.book(str(entry, "bookId")));
            }
            return ok(Views.books(state, books, c.user()));
        });
        routes.put("BookOrder/delUserBookQuick", c -> {
            List<JsonObject> autoBuy = state.list("autobuy", c.uid());
            if (!autoBuy.remove(State.find(autoBuy, "bookId", c.bookId()))) {
                return fail("404", "This book is not bought automatically", "");
            }
            // The app counts the content "1" as removed
            return ok("1");
        });
        routes.put("BookOrder/bookOrderList", c -> {
            List<JsonObject> books = new ArrayList<>();
            for (JsonObject entry : state.list("orders", c.uid())) {
                JsonObject book = state.book(str(entry, "bookId"));
                if (!books.contains(book)) {
                    books.add(book);
                }
            }
            return ok(c.page(Views.books(state, books, c.user())));
        });
        routes.put("BookOrder/addPayMonthly", c -> fail("402", "no_money", "Monthly membership is paid with real money and stays unpaid here."));

        // Real-money payments: the pages' pay buttons make orders that stay unpaid
        routes.put("Recharge/index", c -> payPage(c, "Recharge", "recharge", new int[]{6, 30, 50, 100}));
        routes.put("Monthly/index", c -> payPage(c, "Monthly membership", "monthly", new int[]{15, 40}));
        routes.put("Recharge/addOrder", c -> {
            JsonObject user = c.user();
            int money = c.intParam("money", 0);
            if (user == null) {
                return fail("401", "no_login", "Please log in first");
            }
            if (money <= 0) {
                return fail("400", "Choose an amount", "Choose an amount");
            }
            String orderId = "R" + state.newId();
            state.list("payOrders").add(object("orderId", orderId, "uid", c.uid(), "kind", c.param("kind"), "way", c.param("way"),
                    "money", money, "status", "unpaid", "addTime", String.valueOf(State.now())));
            String orderJson = c.param("way").equals("alipay")
                    ? "out_trade_no=" + orderId + "&total_amount=" + money + "&subject=" + c.param("kind")
                    : object("outOrderId", orderId, "prepayId", orderId, "amount", String.valueOf(money)).toString();
            return ok(object("orderId", orderId, "orderJson", orderJson));
        });
        routes.put("Recharge/newOrderWait", c -> {
            JsonObject payOrder = State.find(state.list("payOrders"), "orderId", c.param("order_id"));
            if (payOrder == null) {
                return new Call.Page("Order", "<p>There is no order " + c.param("order_id") + ".</p>");
            }
            return new Call.Page("Order " + str(payOrder, "orderId"), "<p>" + str(payOrder, "money") + " (" + str(payOrder, "kind") + ", "
                    + str(payOrder, "way") + "): " + str(payOrder, "status") + ".</p>");
        });
        routes.put("WechatCard/checkCard", c -> fail("404", "This card code is not valid", ""));

        routes.put("BookReward/showReward", c -> {
            JsonObject user = c.user();
            return ok(object("userMoney", String.valueOf(num(user, "balance") + num(user, "goldBalance")),
                    "gift", Views.withUrl(state, "gifts", "image")));
        });
        routes.put("BookReward/addReward", c -> {
            JsonObject user = c.user();
            JsonObject book = state.book(c.bookId());
            int money = c.intParam("rewardMoney", 0);
            if (user == null) {
                return fail("401", "no_login", "Please log in first");
            }
            if (book == null || money <= 0) {
                return fail("400", "Choose a book and a gift", "Choose a book and a gift");
            }
            if (!state.pay(user, money, "Reward to " + str(book, "bookName"))) {
                return fail("402", "no_money", "Not enough coins for this gift.");
            }
            state.list("rewards").add(object("bookId", str(book, "bookId"), "encryptId", str(user, "encryptId"),
                    "money", money, "addTime", String.valueOf(State.now())));
            return ok("Thank you! Your gift of " + money + " was sent to the author.");
        });
        routes.put("BookReward/bookRewardAlert", c -> AuthorRoutes.alerts(state, c, "rewards"));
        routes.put("BookReward/lastRewardInfo", c -> {
            JsonArray list = new JsonArray();
            List<JsonObject> rewards = state.list("rewards");
            for (int i = rewards.size() - 1; i >= 0; i--) {
                JsonObject reward = rewards.get(i);
                JsonObject giver = state.userByEncryptId(str(reward, "encryptId"));
                if (str(reward, "bookId").equals(c.bookId()) && giver != null) {
                    list.add(object("nick_name", str(giver, "nickName"), "avatar", state.url(str(giver, "avatar")),
                            "money", str(reward, "money"), "add_time", str(reward, "addTime")));
                }
            }
            return ok(list);
        });
        routes.put("Fans/fansRewardRank", c -> ok(fans(state, c.bookId())));

        routes.put("UserRecommend/bookTicketInfo", c -> {
            JsonObject user = c.user();
            return user == null ? fail("401", "no_login", "Please log in first")
                    : ok(object("recommendTicket", num(user, "recommendTicket"), "eggTicket", num(user, "eggTicket")));
        });
        routes.put("UserRecommend/useTicket", c -> {
            JsonObject user = c.user();
            JsonObject book = state.book(c.bookId());
            int count = Math.max(1, c.intParam("num", 1));
            String field = c.intParam("ticketType", 1) == 2 ? "eggTicket" : "recommendTicket";
            if (user == null) {
                return fail("401", "no_login", "Please log in first");
            }
            if (book == null) {
                return fail("404", "no_data", "This book does not exist");
            }
            if (num(user, field) < count) {
                return fail("402", "Not enough tickets", "Not enough tickets");
            }
            user.addProperty(field, num(user, field) - count);
            // The book counts recommend tickets as "ticket" and egg tickets as "eggTicket"
            String counter = field.equals("eggTicket") ? "eggTicket" : "ticket";
            book.addProperty(counter, num(book, counter) + count);
            state.list("tickets", c.uid()).add(0, object("ticketName", field.equals("eggTicket") ? "Egg ticket" : "Recommend ticket",
                    "useTime", String.valueOf(State.now()), "bookName", str(book, "bookName"), "useNum", String.valueOf(count)));
            // The app tells the two kinds apart by 推荐 / 吐槽 in the reply and shows it from the sixth character on
            return ok((field.equals("eggTicket") ? "【吐槽票】Thank you for voting on " : "【推荐票】Thank you for recommending ")
                    + str(book, "bookName") + ".");
        });
        routes.put("UserRecommend/userTicketList", c -> ok(object("ticketList", c.page(state.list("tickets", c.uid())))));

        routes.put("Commodity/commodityList", c -> ok(c.page(commodities(state, c))));
        routes.put("Commodity/userCommodityList", c -> {
            // One entry per item bought, its id being that purchase's
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject bought : state.list("owned", c.uid())) {
                JsonObject item = State.find(state.seedList("commodities"), "commodityId", str(bought, "commodityId"));
                String type = c.param("type_id");
                if (type.isEmpty() || type.equals("0") || str(item, "typeId").equals(type)) {
                    JsonObject view = commodity(state, c, item);
                    view.addProperty("id", str(bought, "id"));
                    items.add(view);
                }
            }
            return ok(c.page(items));
        });
        routes.put("Commodity/getUserCommodityInfo", c -> {
            JsonObject bought = State.find(state.list("owned", c.uid()), "id", c.param("id"));
            if (bought == null || c.user() == null) {
                return fail("404", "no_data", "You do not own this item");
            }
            JsonObject item = State.find(state.seedList("commodities"), "commodityId", str(bought, "commodityId"));
            JsonObject view = commodity(state, c, item);
            view.addProperty("id", str(bought, "id"));
            if (item.has("downloadURL")) {
                view.addProperty("download_url", state.url(str(item, "downloadURL")));
            }
            return ok(view);
        });
        routes.put("Commodity/buyCommodity", c -> {
            JsonObject user = c.user();
            JsonObject item = State.find(state.seedList("commodities"), "commodityId", c.param("commodity_id"));
            if (user == null) {
                return fail("401", "no_login", "Please log in first");
            }
            if (item == null) {
                return fail("404", "no_data", "This item is not for sale");
            }
            // A font is bought once; the app reads this very message as "already yours"
            if (item.has("downloadURL") && State.find(state.list("owned", c.uid()), "commodityId", str(item, "commodityId")) != null) {
                return fail("400", "此商品不能重复购买", "此商品不能重复购买");
            }
            if (!state.pay(user, num(item, "gold"), "Bought " + str(item, "commodityName"))) {
                return fail("402", "no_money", "Not enough gold for " + str(item, "commodityName") + ".");
            }
            state.list("owned", c.uid()).add(object("id", String.valueOf(state.newId()), "commodityId", str(item, "commodityId"),
                    "addTime", String.valueOf(State.now())));
            return ok("You bought " + str(item, "commodityName") + ".");
        });
    }

    /** Chapter orders: refused unless a user is logged in and the chapter exists. */
    private static BookServer.Route forChapter(State state, BookServer.Route route) {
        return c -> c.user() == null ? fail("401", "no_login", "Please log in first")
                : state.chapter(state.book(c.bookId()), c.param("menuId")) == null ? fail("404", "no_data", "no_data")
                : route.answer(c);
    }

    /** The paid chapters not yet bought from menuId on: batchNum of them, all after it (-1) or the whole book (-2). */
    static List<JsonObject> toBuy(State state, JsonObject user, JsonObject book, int menuId, int batchNum) {
        List<JsonObject> chapters = new ArrayList<>();
        int count = batchNum == 0 ? 1 : batchNum;
        for (JsonObject chapter : State.chapters(book)) {
            int id = num(chapter, "menuId");
            boolean inRange = count == -2 || id >= menuId && (count < 0 || id < menuId + count);
            if (inRange && !state.ordered(user, book, chapter)) {
                chapters.add(chapter);
            }
        }
        return chapters;
    }

    static int price(List<JsonObject> chapters) {
        int price = 0;
        for (JsonObject chapter : chapters) {
            price += num(chapter, "price");
        }
        return price;
    }

    /** Pays for the chapters from the user's gold and coins and records them as bought. */
    static boolean buy(State state, JsonObject user, JsonObject book, List<JsonObject> chapters) {
        if (chapters.isEmpty()) {
            return true;
        }
        if (!state.pay(user, price(chapters), str(book, "bookName") + ": " + chapters.size() + " chapter(s)")) {
            return false;
        }
        for (JsonObject chapter : chapters) {
            state.list("orders", str(user, "uid")).add(object("key", str(book, "bookId") + "_" + str(chapter, "menuId"),
                    "bookId", str(book, "bookId"), "menuId", str(chapter, "menuId"), "price", num(chapter, "price"),
                    "addTime", String.valueOf(State.now())));
        }
        return true;
    }

    /** How a price would be paid: balances and the part taken from gold and from coins. */
    private static JsonObject pay(JsonObject user, int need) {
        int gold = num(user, "goldBalance");
        int fromGold = Math.min(gold, need);
        return object("needGold", String.valueOf(need), "originalCost", String.valueOf(need),
                "balance", String.valueOf(num(user, "balance")), "goldBalance", String.valueOf(gold),
                "payGoldBalance", String.valueOf(fromGold), "payBalance", String.valueOf(need - fromGold));
    }

    /** Fans: the users who rewarded a book, the most generous first. */
    static List<JsonObject> fans(State state, String bookId) {
        List<JsonObject> fans = new ArrayList<>();
        for (JsonObject reward : state.list("rewards")) {
            if (!str(reward, "bookId").equals(bookId)) {
                continue;
            }
            JsonObject fan = State.find(fans, "encryptId", str(reward, "encryptId"));
            if (fan == null) {
                JsonObject giver = state.userByEncryptId(str(reward, "encryptId"));
                fan = object("encryptId", str(giver, "encryptId"), "nickName", str(giver, "nickName"),
                        "avatar", state.url(str(giver, "avatar")), "rewardMoney", "0");
                fans.add(fan);
            }
            fan.addProperty("rewardMoney", String.valueOf(num(fan, "rewardMoney") + num(reward, "money")));
        }
        fans.sort((a, b) -> num(b, "rewardMoney") - num(a, "rewardMoney"));
        for (JsonObject fan : fans) {
            int level = Math.min(10, num(fan, "rewardMoney") / 100 + 1);
            fan.addProperty("numLv", level);
            fan.addProperty("fansLv", "Lv" + level);
        }
        return fans;
    }

    private static List<JsonObject> commodities(State state, Call c) {
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : state.seedList("commodities")) {
            JsonObject item = e.getAsJsonObject();
            String type = c.param("type_id");
            if (!type.isEmpty() && !type.equals("0") && !str(item, "typeId").equals(type)) {
                continue;
            }
            items.add(commodity(state, c, item));
        }
        return items;
    }

    /** CommodityAbs / ReadFont: an item of the prop store, with how many the user owns. */
    private static JsonObject commodity(State state, Call c, JsonObject item) {
        JsonObject o = item.deepCopy();
        int owned = 0;
        for (JsonObject bought : state.list("owned", c.uid())) {
            if (str(bought, "commodityId").equals(str(item, "commodityId"))) {
                owned++;
            }
        }
        o.addProperty("imgUrl", state.url(str(item, "imgUrl")));
        if (item.has("downloadURL")) {
            o.addProperty("downloadURL", state.url(str(item, "downloadURL")));
            // ReadFont: 0 bought (to download), 3 to buy
            o.addProperty("fontStatus", owned > 0 ? 0 : 3);
        }
        o.addProperty("ownedCount", owned);
        return o;
    }

    private static byte[] resource(String name) {
        try (InputStream in = OrderRoutes.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException(name + " is not on the class path");
            }
            return BookServer.readAll(in);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** The recharge and monthly pages: one pay button per amount and way, through the app's "pay" bridge. */
    private static Call.Page payPage(Call c, String title, String kind, int[] amounts) {
        JsonObject user = c.user();
        if (user == null) {
            return new Call.Page(title, "<p>Please log in first.</p>");
        }
        StringBuilder body = new StringBuilder("<p>Balance: " + num(user, "balance") + " coins</p><script>"
                + "function order(way, money) {"
                + " fetch('/Recharge/addOrder?encryptId=" + str(user, "encryptId") + "&kind=" + kind + "&way=' + way + '&money=' + money)"
                + ".then(function (r) { return r.json(); }).then(function (o) {"
                + " var c = o.content; if (o.succ != 1) { alert(o.errorMsg); return; }"
                + " if (way == 'alipay') pay.clickAliPay(c.orderJson, c.orderId);"
                + " else if (way == 'wechat') pay.clickWeChatPay(c.orderJson);"
                + " else if (way == 'qq') pay.clickQQPay(c.orderJson, c.orderId);"
                + " else pay.clickHuaweiPay(c.orderJson); }); }</script><ul>");
        for (int money : amounts) {
            body.append("<li>").append(money);
            for (String way : new String[]{"alipay", "wechat", "qq", "huawei"}) {
                body.append(" <button onclick=\"order('").append(way).append("', ").append(money).append(")\">")
                        .append(way).append("</button>");
            }
            body.append("</li>");
        }
        return new Call.Page(title, body.append("</ul>").toString());
    }
}
