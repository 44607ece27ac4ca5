/*
 * Drives the search, sign-in, task-centre, reading-history and recharge screens through
 * Robolectric against the test server, acting as a user would: typing and submitting text,
 * clicking rows and buttons, and calling the web page's pay bridge. Helpers build each screen with
 * setup, then wait on the main looper until the server's answer shows, so the asserts that follow
 * see filled views. Started screens are checked through the intent the shadow records rather than
 * by running them. Rewards are measured by reading the gold balance through UserGoldTask's
 * message.
 */
package com.ralnelin.reader;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ralnelin.reader.activity.BookReadActivity;
import com.ralnelin.reader.activity.IndexActivity;
import com.ralnelin.reader.activity.ReadHistoryActivity;
import com.ralnelin.reader.activity.SearchHistoryActivity;
import com.ralnelin.reader.activity.SearchResultActivity;
import com.ralnelin.reader.activity.SearchResultActivityAutoBundle;
import com.ralnelin.reader.activity.SignResultActivity;
import com.ralnelin.reader.activity.TaskCenterActivity;
import com.ralnelin.reader.activity.WebNewActivity;
import com.ralnelin.reader.adapter.UsualTaskAdapter;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.User;
import com.ralnelin.reader.been.UserExtra;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.logic.ReadHistoryTask;
import com.ralnelin.reader.logic.UserGoldTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, sign-in, the task centre, reading history and the recharge page, as the bookshelf and user pages open them. */
public class SearchAndTasksTest extends ServerTestCase {

    // ----- search -----

    private SearchHistoryActivity openSearch() {
        // setup runs the activity through create, start and resume, so its views and first
        // requests are in place.
        return Robolectric.buildActivity(SearchHistoryActivity.class, new Intent(app, SearchHistoryActivity.class)).setup().get();
    }

    /**
     * onEditorAction with IME_ACTION_SEARCH acts as the keyboard's search key, going through the
     * screen's own editor-action handling.
     */
    private void search(SearchHistoryActivity screen, String text) {
        EditText box = screen.findViewById(R.id.edSearch);
        box.setText(text);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * The list carries a footer row, so a count above 1 is the first sign that a result has
     * arrived; one match gives a count of 2.
     */
    private SearchResultActivity openResults(Intent intent) {
        SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        ListView list = results.findViewById(R.id.lv_search);
        idleUntil("no search results", () -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return results;
    }

    /**
     * A null convertView makes the adapter build a fresh row, so the name comes from the data at
     * that position rather than from a recycled view.
     */
    private static String bookNameAt(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.tv_BookName)).getText().toString();
    }

    @Test
    public void searchForAWordListsTheMatchingBooks() {
        SearchHistoryActivity screen = openSearch();
        // Waiting for the hot-books section ties the search to a screen that has finished its
        // first request.
        idleUntil("no hot books", () -> screen.findViewById(R.id.ll_hot).getVisibility() == View.VISIBLE);

        search(screen, "lantern");
        // getNextStartedActivity hands back the intent and removes it, so the results screen is
        // built from exactly what the search started.
        Intent intent = shadowOf(screen).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), intent.getComponent().getClassName());

        ListView list = openResults(intent).findViewById(R.id.lv_search);
        assertEquals(2, list.getAdapter().getCount()); // one book and the footer
        assertEquals("The Lantern Keeper", bookNameAt(list, 0));
    }

    @Test
    public void anEmptySearchIsRefused() {
        SearchHistoryActivity screen = openSearch();
        // An empty search shows the search_no_input toast and starts no activity.
        search(screen, "");
        assertEquals(app.getString(R.string.search_no_input), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void searchHistoryIsKeptPerSexAndCleared() {
        // BOOK_COLLECT_SEX_INT selects which history list is used. A search run with value 1 shows
        // up under value 1, the history for value 2 stays hidden, and clearing under value 1
        // empties the list stored as search_history_boy.
        PrefsUtil.putInt(app, "BOOK_COLLECT_SEX_INT", 1);
        // Opening the results with a keyword records it, and a search screen built afterwards
        // shows it.
        openResults(SearchResultActivityAutoBundle.builder("salt").createIntent(app));
        SearchHistoryActivity boy = openSearch();
        assertEquals(View.VISIBLE, boy.findViewById(R.id.rl_history).getVisibility());
        // The recorded keyword appears as the tag view's first child.
        assertEquals("salt", ((TextView) ((android.view.ViewGroup) boy.findViewById(R.id.tagView)).getChildAt(0)).getText().toString());

        PrefsUtil.putInt(app, "BOOK_COLLECT_SEX_INT", 2);
        assertEquals(View.GONE, openSearch().findViewById(R.id.rl_history).getVisibility());

        PrefsUtil.putInt(app, "BOOK_COLLECT_SEX_INT", 1);
        SearchHistoryActivity again = openSearch();
        again.findViewById(R.id.iv_clear_history).performClick();
        assertTrue(PrefsUtil.getStringList(app, "search_history_boy").isEmpty());
    }

    // ----- sign-in -----

    private int gold() {
        new UserGoldTask(app, handler).execute();
        // The gold count arrives as a string in Result.content and is parsed; non-numeric content
        // would throw NumberFormatException.
        return Integer.parseInt(((Result) await(UserGoldTask.MSG_USER_GOLD).obj).content);
    }

    private SignResultActivity openSignIn() {
        SignResultActivity screen = Robolectric.buildActivity(SignResultActivity.class, new Intent(app, SignResultActivity.class)).setup().get();
        TextView days = screen.findViewById(R.id.normal_sign_day);
        // An empty day text means the sign-in answer has not been shown yet.
        idleUntil("no sign-in answer", () -> days.getText().length() > 0);
        return screen;
    }

    @Test
    public void signInAddsTheDaysReward() {
        login("reader", "reader123");
        // Reader starts with 10 gold and has 15 after signing in, so the first day's reward is 5.
        assertEquals(10, gold());

        SignResultActivity screen = openSignIn();
        assertEquals(app.getString(R.string.sign_continue, 1), ((TextView) screen.findViewById(R.id.normal_sign_day)).getText().toString());
        // The award dialog is looked up by its tag and must be present after a first sign-in.
        DialogFragment award = (DialogFragment) screen.getSupportFragmentManager().findFragmentByTag("signAwardDialog");
        assertEquals(15, gold());
        // the award's page is let go with the dialog
        com.tencent.smtt.sdk.WebView page = award.getDialog().findViewById(R.id.webView);
        award.dismiss();
        // executePendingTransactions makes the dismissal take effect before the destroy is
        // checked.
        screen.getSupportFragmentManager().executePendingTransactions();
        assertTrue(shadowOf((android.webkit.WebView) page.getView()).wasDestroyCalled());

        RecyclerView updates = screen.findViewById(R.id.rv_update);
        TextView recommended = screen.findViewById(R.id.sign_book_name);
        // The updated-books list and the recommended book fill from further requests, so both are
        // waited on.
        idleUntil("no updated or recommended books", () -> updates.getAdapter().getItemCount() > 0 && recommended.getText().length() > 0);
    }

    @Test
    public void signingInAgainTheSameDayGivesNoSecondReward() {
        login("reader", "reader123");
        openSignIn();
        // A second sign-in the same day still shows day 1, opens no award dialog and leaves gold
        // at 15, the balance after one reward.
        SignResultActivity again = openSignIn();
        assertEquals(app.getString(R.string.sign_continue, 1), ((TextView) again.findViewById(R.id.normal_sign_day)).getText().toString());
        assertNull(again.getSupportFragmentManager().findFragmentByTag("signAwardDialog"));
        assertEquals(15, gold());
    }

    // ----- task centre -----

    private TaskCenterActivity openTaskCentre(User user) {
        Intent intent = new Intent(app, TaskCenterActivity.class);
        intent.putExtra("user", user);
        // The task centre reads the user and userExtra extras; an empty UserExtra is enough here.
        intent.putExtra("userExtra", new UserExtra());
        TaskCenterActivity screen = Robolectric.buildActivity(TaskCenterActivity.class, intent).setup().get();
        RecyclerView usual = screen.findViewById(R.id.rv_usual_task);
        // A first usual mission titled Log in marks that the mission list has arrived.
        idleUntil("no missions", () -> "Log in".equals(((UsualTaskAdapter) usual.getAdapter()).getData().get(0).getTitle()));
        return screen;
    }

    private static TextView missionButton(RecyclerView list, int position) {
        // Measuring at 720 px wide with unbounded height, then laying out, gives every row a view
        // holder; otherwise findViewHolderForAdapterPosition returns null for rows not yet laid
        // out.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_MissionStatus);
    }

    @Test
    public void taskCentreListsTheMissions() {
        User user = login("reader", "reader123");
        TaskCenterActivity screen = openTaskCentre(user);
        RecyclerView usual = screen.findViewById(R.id.rv_usual_task);
        RecyclerView newUser = screen.findViewById(R.id.rv_new_user_task);
        // For this account the screen shows nine usual and four new-user missions.
        assertEquals(9, usual.getAdapter().getItemCount());
        assertEquals(4, newUser.getAdapter().getItemCount());
        assertEquals("Done", missionButton(usual, 0).getText().toString()); // logged in today
        assertEquals("Go", missionButton(usual, 1).getText().toString()); // not signed in yet
    }

    @Test
    public void eachMissionOpensItsScreen() {
        User user = login("reader", "reader123");
        TaskCenterActivity screen = openTaskCentre(user);
        // Row 1 of the usual list opens sign-in. Row 1 of the new-user list sends the index a
        // prop_mission of 1002 and closes the task centre.
        missionButton(screen.findViewById(R.id.rv_usual_task), 1).performClick();
        assertEquals(SignResultActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        missionButton(screen.findViewById(R.id.rv_new_user_task), 1).performClick();
        Intent index = shadowOf(screen).getNextStartedActivity();
        assertEquals(IndexActivity.class.getName(), index.getComponent().getClassName());
        assertEquals(1002, index.getIntExtra("prop_mission", 0));
        assertTrue(screen.isFinishing());
    }

    // ----- reading history -----

    private void clearHistory() {
        // getHistoryList returns null once nothing is stored, so the loop falls back to an empty
        // list; each entry is removed by its book id.
        List<BookHistory> all = ReadHistoryTask.getHistoryList();
        for (BookHistory history : all == null ? Arrays.<BookHistory>asList() : all) {
            new ReadHistoryTask().removeHistory(history.bookId);
        }
    }

    private void read(int bookId, String bookName, int menuId, String menuName) {
        BookInfo book = new BookInfo();
        book.bookId = bookId;
        book.bookName = bookName;
        // Only the book id and name, the menu id and the menu name vary between calls; the other
        // constructor arguments stay fixed.
        new ReadHistoryTask(book, menuId, 4, menuName, 0, 0, "10%", "").save();
    }

    @Test
    public void readingHistoryListsAReadBook() {
        clearHistory();
        read(1, "The Lantern Keeper", 2, "Chapter 2");
        ReadHistoryActivity screen = Robolectric.buildActivity(ReadHistoryActivity.class, new Intent(app, ReadHistoryActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.lv_History);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("The Lantern Keeper", bookNameAt(list, 0));

        // Clicking the row opens the reader with a BookInfo whose currentMenuId is the chapter
        // saved in the history, here 2.
        shadowOf(list).performItemClick(0);
        Intent reader = shadowOf(screen).getNextStartedActivity();
        assertEquals(BookReadActivity.class.getName(), reader.getComponent().getClassName());
        BookInfo book = (BookInfo) reader.getSerializableExtra("bookInfo");
        assertEquals(1, book.bookId);
        assertEquals(2, book.currentMenuId);
    }

    @Test
    public void deletingAllHistoryEmptiesTheList() {
        clearHistory();
        read(1, "The Lantern Keeper", 2, "Chapter 2");
        read(2, "Rain over Willow Street", 1, "Chapter 1");
        ReadHistoryActivity screen = Robolectric.buildActivity(ReadHistoryActivity.class, new Intent(app, ReadHistoryActivity.class)).setup().get();
        ListView list = screen.findViewById(R.id.lv_History);
        // Book 2 was saved after book 1 and is listed first.
        assertEquals("Rain over Willow Street", bookNameAt(list, 0)); // the last read first

        // The main looper runs before the toolbar menu is read and again after the positive click,
        // so queued work is done before the list and error view are checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        screen.onOptionsItemSelected(((Toolbar) screen.findViewById(R.id.action_bar)).getMenu().findItem(R.id.action_delete));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_Error).getVisibility());
        // With every entry deleted, getHistoryList returns null, not an empty list.
        assertNull(ReadHistoryTask.getHistoryList());
    }

    // ----- recharge page -----

    private String fetch(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            // The \A delimiter matches only at the start of the input, so next returns the whole
            // body as one token.
            return new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A").next();
        }
    }

    /** The page's "pay" bridge, called as the page's pay buttons call it. */
    private void callPayBridge(WebNewActivity screen, String method, String... args) throws Exception {
        com.tencent.smtt.sdk.WebView web = screen.findViewById(R.id.webView);
        // The bridge is the object registered as pay on the inner android WebView. Its method is
        // found by name, with one String parameter per argument, so two args look up (String,
        // String).
        Object bridge = shadowOf((android.webkit.WebView) web.getView()).getJavascriptInterface("pay");
        Class<?>[] types = new Class<?>[args.length];
        Arrays.fill(types, String.class);
        Method call = bridge.getClass().getMethod(method, types);
        // setAccessible lets the reflective call through even when the bridge's class is not
        // public.
        call.setAccessible(true);
        call.invoke(bridge, (Object[]) args);
    }

    private WebNewActivity openRecharge() {
        // The test expects pageid 2 to load a URL containing Recharge/index.
        ActivityController<WebNewActivity> controller = Robolectric.buildActivity(WebNewActivity.class,
                new Intent(app, WebNewActivity.class).putExtra("pageid", 2));
        return controller.setup().get();
    }

    @Test
    public void aRechargePayCallAnswersUnpaid() throws Exception {
        login("reader", "reader123");
        WebNewActivity screen = openRecharge();
        com.tencent.smtt.sdk.WebView web = screen.findViewById(R.id.webView);
        assertTrue(web.getUrl().contains("Recharge/index"));
        // The page's HTML calls pay.clickAliPay, the bridge method the test calls next.
        assertTrue(fetch(web.getUrl()).contains("pay.clickAliPay"));

        // The order is created on the server directly; its content object supplies the orderId and
        // orderJson that the bridge takes.
        JsonObject order = JsonParser.parseString(fetch(server.baseUrl()
                + "Recharge/addOrder?encryptId=enc-reader-1001&kind=recharge&way=alipay&money=6")).getAsJsonObject()
                .getAsJsonObject("content");
        String orderId = order.get("orderId").getAsString();
        callPayBridge(screen, "clickAliPay", order.get("orderJson").getAsString(), orderId);
        // Without a real payment the app shows the aliPayFail toast and moves the web view to
        // Recharge/newOrderWait with this order's id, and that page reports the order unpaid.
        idleUntil("no pay answer", () -> web.getUrl().contains("Recharge/newOrderWait"));

        assertEquals(app.getString(R.string.aliPayFail), ShadowToast.getTextOfLatestToast());
        assertTrue(web.getUrl().contains("order_id=" + orderId));
        assertTrue(fetch(web.getUrl()).contains("unpaid"));
    }

    @Test
    public void walletPayCallsWithoutTheWalletAppAreRefusedWithATip() throws Exception {
        login("reader", "reader123");
        WebNewActivity screen = openRecharge();
        // clickWeChatPay takes one JSON argument and clickQQPay two. Without either wallet app,
        // each call shows its own unsupported tip. The toasts come after queued work, so each is
        // waited on.
        callPayBridge(screen, "clickWeChatPay", "{\"outOrderId\":\"R1\"}");
        idleUntil("no WeChat tip", () -> app.getString(R.string.wx_PaySupportedTip).equals(ShadowToast.getTextOfLatestToast()));
        callPayBridge(screen, "clickQQPay", "{}", "R1");
        idleUntil("no QQ tip", () -> app.getString(R.string.qq_PaySupportedTip).equals(ShadowToast.getTextOfLatestToast()));
    }
}
