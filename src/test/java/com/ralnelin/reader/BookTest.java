/*
 * Robolectric tests that start the book detail page, the reader, the order pages and the batch
 * download service the way the app starts them, and check screens, kept chapter files, saved
 * reading positions and preferences. login, idleUntil, await, handler and app come from
 * ServerTestCase. The helpers build reader intents, work out the shown chapter from the progress
 * bar, and play page turns by hand, which most reader tests chain together. Tests wait on polled
 * conditions rather than fixed delays, and pass activities on to each other by taking the intents
 * Robolectric records.
 */
package com.ralnelin.reader;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.activity.BookReadActivity;
import com.ralnelin.reader.activity.OrderActivity;
import com.ralnelin.reader.activity.OrderActivityAutoBundle;
import com.ralnelin.reader.activity.QuickOrderSettingActivity;
import com.ralnelin.reader.activity.WebNewActivity;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.enums.BookMenuEnum;
import com.ralnelin.reader.logic.AddOrderTask;
import com.ralnelin.reader.logic.BookCollectListTask;
import com.ralnelin.reader.logic.ChapterOrderManager;
import com.ralnelin.reader.logic.ReadHistoryTask;
import com.ralnelin.reader.readpage.PageView;
import com.ralnelin.reader.service.BatchOrderDownService;
import com.ralnelin.reader.service.BatchOrderDownServiceAutoBundle;
import com.ralnelin.reader.util.BookshelfManager;
import com.ralnelin.reader.util.ReadSettings;
import com.ralnelin.reader.widget.BatchOrderDialog;
import com.ralnelin.reader.widget.NumTipSeekBar;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.IntentServiceController;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book's detail page, the reader and paid chapters, started as their callers start them. */
public class BookTest extends ServerTestCase {

    /**
     * Only bookId is set and every other field keeps its default, so each screen has to load the
     * title, chapters and prices itself.
     */
    private static BookInfo book(int bookId) {
        BookInfo book = new BookInfo();
        book.bookId = bookId;
        return book;
    }

    /** The reader as the shelf opens it (FragmentBookShelf.openBookRead), at a chapter when menuId > 0 (as the contents do). */
    private ActivityController<BookReadActivity> read(int bookId, int menuId) {
        // The extra is left out when menuId is 0 or less, so the reader picks its start chapter
        // itself; read(3, 0) is then expected to open chapter 1.
        Intent intent = new Intent(app, BookReadActivity.class).putExtra("bookInfo", book(bookId));
        if (menuId > 0) {
            intent.putExtra("menuId", menuId);
        }
        // setup() runs create, start and resume, so the reader is already loading its first
        // chapter when this returns.
        return Robolectric.buildActivity(BookReadActivity.class, intent).setup();
    }

    /** The chapter the reader's progress bar shows, 0 before a page was shown. */
    private static int shownChapter(Activity reader) {
        SeekBar bar = reader.findViewById(R.id.sb_num_tip);
        // A chapter counts as shown only once the loading view is GONE and the bar's max is no
        // longer 100, the value it has before a book is laid out. Progress is zero-based, so
        // progress 1 means chapter 2.
        boolean shown = reader.findViewById(R.id.progressbarView1).getVisibility() == View.GONE && bar.getMax() != 100;
        return shown ? bar.getProgress() + 1 : 0;
    }

    /** Waits until the reader shows chapter menuId and the chapter file is kept. */
    private static void awaitChapter(Activity reader, int bookId, int menuId) {
        // Both conditions must hold together, e.g. book 3, chapter 2 also needs
        // ROOT_DIR/bookcon/3/2.t on disk.
        idleUntil("chapter " + menuId + " not shown", () -> shownChapter(reader) == menuId
                && new File(AppConfig.ROOT_DIR + "bookcon/" + bookId + "/" + menuId + ".t").exists());
    }

    /** A tap on the right of the page, played to the end of the turn. */
    private static void tapNext(Activity reader) {
        PageView page = reader.findViewById(R.id.read_pv_page);
        long now = SystemClock.uptimeMillis();
        // The tap lands 5 px inside the right edge and 5 px from the top, the area that turns
        // forward; the up event comes 50 ms after the down.
        float x = page.getWidth() - 5;
        page.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 5, 0));
        page.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 5, 0));
        playTurn(page);
    }

    private static void playTurn(PageView page) {
        // Each step advances the main looper by 20 ms and calls computeScroll, so the turn moves
        // on until the page reports it is no longer animating.
        while (page.isAnimating()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            page.computeScroll();
        }
    }

    /** Leaves the reader and waits until the position it keeps is this chapter and page. */
    private static BookHistory pauseAndAwaitHistory(ActivityController<BookReadActivity> reader, int bookId, int menuId, int page) {
        // Pausing is what makes the reader save its position; the history is then polled until it
        // names this chapter and page, with pages counted from 0.
        reader.pause();
        idleUntil("reading position not kept", () -> {
            BookHistory history = ReadHistoryTask.getHistory(bookId);
            return history != null && history.menuId == menuId && history.pagePos == page;
        });
        return ReadHistoryTask.getHistory(bookId);
    }

    /** The order page the reader opened for a paid chapter. */
    private static ActivityController<OrderActivity> orderPageOpenedBy(Activity reader) {
        // A one-element array lets the lambda keep what it found, since
        // getNextStartedActivityForResult removes the entry it returns.
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        idleUntil("no order page", () -> (found[0] = shadowOf(reader).getNextStartedActivityForResult()) != null);
        assertEquals(OrderActivity.class.getName(), found[0].intent.getComponent().getClassName());
        assertEquals(BookReadActivity.REQUEST_ORDER, found[0].requestCode);
        // Robolectric only records the start, so the order page is built by hand from the exact
        // intent the reader sent.
        return Robolectric.buildActivity(OrderActivity.class, found[0].intent).setup();
    }

    private static Button awaitSubmit(OrderActivity order) {
        Button submit = order.findViewById(R.id.bt_SubmitOrder);
        // The submit button is taken as enabled only once the price has loaded, so its label can
        // be checked after this.
        idleUntil("no price", submit::isEnabled);
        return submit;
    }

    /**
     * Logs in, opens book 2 as the search list would, checks the loaded title and the count of 3
     * chapters, adds the book to the shelf, and checks that both the local shelf and the server's
     * collect list have it.
     */
    @Test
    public void detailOpenedAsTheSearchListDoesShowsTheBookAndAddsItToTheShelf() {
        login("reader", "reader123");
        Intent intent = new Intent(app, BookDetailActivity.class).putExtra("bookInfo", book(2));
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class, intent).setup().get();
        TextView name = detail.findViewById(R.id.tv_book_name);
        idleUntil("no details", () -> "Rain over Willow Street".equals(name.getText().toString()));
        assertEquals(detail.getString(R.string.detail_menu_count, 3), ((TextView) detail.findViewById(R.id.tv_MenuCount)).getText().toString());

        detail.findViewById(R.id.rlJoinShelf).performClick();
        TextView state = detail.findViewById(R.id.tvCollectState);
        idleUntil("not added", () -> state.getText().toString().equals(detail.getString(R.string.detail_on_shelf)));
        assertTrue(BookshelfManager.getInstance().containsBook("2"));
        // The task answers through the shared handler, and await returns the message with this
        // code, whose obj is the shelf list.
        new BookCollectListTask(handler, app).execute();
        List<BookInfo> shelf = (List<BookInfo>) await(BookCollectListTask.MSG_BOOK_COLLECT_LIST).obj;
        assertEquals(2, shelf.get(0).bookId);
    }

    /**
     * With no login, tapping add-to-shelf only starts the SMS login page and adds nothing.
     */
    @Test
    public void aVisitorAddingToTheShelfIsSentToLogIn() {
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(app, BookDetailActivity.class).putExtra("bookInfo", book(1))).setup().get();
        detail.findViewById(R.id.rlJoinShelf).performClick();
        assertEquals("com.ralnelin.reader.activity.LoginSMSActivity", shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Book 3 opened with no chapter starts at chapter 1 and is turned page by page into chapter 2,
     * for at most 30 taps.
     */
    @Test
    public void readsChapterOneTurnsIntoChapterTwoAndKeepsBothUnderBookcon() {
        ActivityController<BookReadActivity> controller = read(3, 0);
        BookReadActivity reader = controller.get();
        awaitChapter(reader, 3, 1);
        for (int i = 0; i < 30 && shownChapter(reader) == 1; i++) {
            tapNext(reader);
            // While the next chapter is loading shownChapter returns 0, so each tap waits until a
            // page is shown again before the loop tests for chapter 1.
            idleUntil("page not ready", () -> shownChapter(reader) != 0);
        }
        awaitChapter(reader, 3, 2);
        assertTrue(new File(AppConfig.ROOT_DIR + "bookcon/3/1.t").exists());
        // The position at the first page of chapter 2 has to be saved before the reader resumes
        // and the bar is moved.
        pauseAndAwaitHistory(controller, 3, 2, 0);
        controller.resume();

        // The progress bar dragged back to its start opens chapter 1
        SeekBar bar = reader.findViewById(R.id.sb_num_tip);
        bar.setProgress(0);
        ((NumTipSeekBar) reader.findViewById(R.id.numTipBar)).onStopTrackingTouch(bar);
        awaitChapter(reader, 3, 1);
    }

    /**
     * Chapter 3 is the last one of book 3, so tapping on must at some point start the finish page,
     * which gets the same book.
     */
    @Test
    public void turningPastTheLastPageOfTheBookOpensTheFinishPage() {
        BookReadActivity reader = read(3, 3).get();
        awaitChapter(reader, 3, 3);
        Intent next = null;
        for (int i = 0; i < 30 && next == null; i++) {
            tapNext(reader);
            next = shadowOf(reader).getNextStartedActivity();
        }
        assertEquals("com.ralnelin.reader.activity.BookReadFinishActivity", next.getComponent().getClassName());
        assertEquals(3, ((BookInfo) next.getSerializableExtra("bookInfo")).bookId);
    }

    /**
     * With the setting off, onKeyDown returns false and the key is not used; with it on, the key
     * is used and starts a turn. Once that turn is played out, the saved position is page 1 of
     * chapter 1.
     */
    @Test
    public void theVolumeKeyTurnsThePageOnlyWhenItsSettingIsOn() {
        ActivityController<BookReadActivity> controller = read(2, 1);
        BookReadActivity reader = controller.get();
        awaitChapter(reader, 2, 1);
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN);

        ReadSettings.getInstance().setVolumeTurnPage(reader, false);
        assertFalse(reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down));
        ReadSettings.getInstance().setVolumeTurnPage(reader, true);
        assertTrue(reader.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, down));
        playTurn(reader.findViewById(R.id.read_pv_page));
        pauseAndAwaitHistory(controller, 2, 1, 1);
    }

    /**
     * Reading first stops at chapter 2, then chapter 3 is opened as the contents open it; that
     * chapter is paid, so the reader opens the order page. The orderSubmit label means the balance
     * covers the price.
     */
    @Test
    public void aPaidChapterBoughtWithEnoughCoinsShowsItsText() {
        login("reader", "reader123");
        ActivityController<BookReadActivity> before = read(1, 2);
        awaitChapter(before.get(), 1, 2);
        pauseAndAwaitHistory(before, 1, 2, 0);
        before.stop().destroy();

        // Chapter 3 picked in the contents (BookMenuActivity), after reading stopped in chapter 2
        Intent intent = new Intent(app, BookReadActivity.class).putExtra("bookInfo", book(1))
                .putExtra("menuId", 3).putExtra("isInitPagePos", true);
        ActivityController<BookReadActivity> controller = Robolectric.buildActivity(BookReadActivity.class, intent).setup();
        BookReadActivity reader = controller.get();
        ActivityController<OrderActivity> order = orderPageOpenedBy(reader);
        Button submit = awaitSubmit(order.get());
        assertEquals(order.get().getString(R.string.orderSubmit), submit.getText().toString());
        submit.performClick();
        // Each check lets the main looper run 100 ms, so the order request and its answer can
        // finish before the page closes.
        idleUntil("order not done", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return order.get().isFinishing();
        });
        assertEquals(OrderActivity.RESULT_ORDER_DONE, shadowOf(order.get()).getResultCode());

        // The result goes back to the reader under the intent it started, so it can pair it with
        // REQUEST_ORDER and load the bought chapter.
        shadowOf(reader).receiveResult(order.get().getIntent(), OrderActivity.RESULT_ORDER_DONE, shadowOf(order.get()).getResultIntent());
        awaitChapter(reader, 1, 3);
        // The order page's choice is kept for this user and book
        assertEquals("1", PrefsUtil.getString(reader, "USER_CONFIG", "IS_AUTO_BUY" + UserDao.getEncryptId() + 1, ""));
        assertEquals("Chapter 3: The Man Who Sold Oil", pauseAndAwaitHistory(controller, 1, 3, 0).menuName);
    }

    /**
     * With auto-buy already stored for book 1, paid chapter 4 loads without any order page being
     * started for a result.
     */
    @Test
    public void withAutoBuyKeptTheNextPaidChapterIsBoughtWithoutTheOrderPage() {
        login("reader", "reader123");
        PrefsUtil.putString(app, "USER_CONFIG", "IS_AUTO_BUY" + UserDao.getEncryptId() + 1, "1");
        BookReadActivity reader = read(1, 4).get();
        awaitChapter(reader, 1, 4);
        assertNull(shadowOf(reader).getNextStartedActivityForResult());
    }

    /**
     * For a user whose balance is too low, the button shows the account-pay label, a click opens
     * the recharge web page with pageid 2, and chapter 3 of book 1 is never written to disk.
     */
    @Test
    public void aPaidChapterWithTooFewCoinsLeadsToRecharge() {
        login("lowcoin", "lowcoin123");
        OrderActivity order = Robolectric.buildActivity(OrderActivity.class,
                OrderActivityAutoBundle.builder(1, 3).toIntent(app)).setup().get();
        Button submit = awaitSubmit(order);
        assertEquals(order.getString(R.string.order_account_pay), submit.getText().toString());
        submit.performClick();
        Intent recharge = shadowOf(order).getNextStartedActivity();
        assertEquals(WebNewActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals(2, recharge.getIntExtra("pageid", 0));
        assertFalse(new File(AppConfig.ROOT_DIR + "bookcon/1/3.t").exists());
    }

    @Test
    public void theQuickOrderListRemovesABook() {
        login("reader", "reader123");
        // The order must succeed on the server first, so book 2 has something to list once
        // auto-buy is stored for it.
        new AddOrderTask(handler, 2, 2, 1, 1).execute();
        assertTrue(((Result) await(AddOrderTask.MSG_ADD_ORDER).obj).success);
        String key = "IS_AUTO_BUY" + UserDao.getEncryptId() + 2;
        PrefsUtil.putString(app, "USER_CONFIG", key, "1");

        QuickOrderSettingActivity quick = Robolectric.buildActivity(QuickOrderSettingActivity.class).setup().get();
        ListView list = quick.findViewById(R.id.lv_QuickOrder);
        idleUntil("no auto-buy books", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The row is built through the adapter, and its cross button is tapped to take the book
        // off the list.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_Cross).performClick();
        idleUntil("not removed", () -> list.getAdapter().getCount() == 0);
        // An empty default means this passes both when the key is removed and when it is set to
        // "".
        assertEquals("", PrefsUtil.getString(app, "USER_CONFIG", key, ""));
    }
    /**
     * Pressing back offers a dialog whose tv_cancel button carries the add-to-shelf label; tapping
     * it adds book 3 and closes the reader.
     */
    @Test
    public void leavingTheReaderOffersTheShelfAndItsAddButtonAddsTheBook() {
        login("reader", "reader123");
        BookReadActivity reader = read(3, 1).get();
        awaitChapter(reader, 3, 1);
        reader.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView add = dialog.findViewById(R.id.tv_cancel);
        assertEquals(reader.getString(R.string.book_collect), add.getText().toString());
        add.performClick();
        idleUntil("not added", () -> BookshelfManager.getInstance().containsBook("3"));
        assertTrue(reader.isFinishing());
    }

    @Test
    public void leavingTheReaderBeforeItsFirstChapterIsShownEndsQuietly() throws Exception {
        ActivityController<BookReadActivity> controller = read(3, 1);
        File chapter = new File(AppConfig.ROOT_DIR + "bookcon/3/1.t");
        // the chapter is fetched, and the reader is left before its answer is handled
        for (int i = 0; i < 1500 && !chapter.exists(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(chapter.exists());
        // Then the loop waits without running the looper until a message is queued, which is the
        // fetch's answer about to be handled.
        for (int i = 0; i < 1500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(10);
        }
        // The reader is destroyed with that answer still queued, and the final idle runs it; the
        // test passes if nothing throws.
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * For a low-balance user, ordering chapter 3 of book 1 gives NO_ORDER until auto-buy is
     * stored. Once it is, the server is asked and answers NO_MONEY, and the chapter is not counted
     * as bought.
     */
    @Test
    public void orderingAChapterAsksTheServerAlsoForAReaderWhoIsNoVip() {
        login("lowcoin", "lowcoin123");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChapterOrderManager manager = new ChapterOrderManager(activity);
        assertEquals(BookMenuEnum.NO_ORDER, manager.orderChapter(activity, book(1), true, 3, UserDao.getEncryptId(), 1));
        PrefsUtil.putString(app, "USER_CONFIG", "IS_AUTO_BUY" + UserDao.getEncryptId() + 1, "1");
        assertEquals(BookMenuEnum.NO_MONEY, manager.orderChapter(activity, book(1), true, 3, UserDao.getEncryptId(), 1));
        assertFalse(manager.getPurchasedMenuIds().contains(3));
    }
    @Test
    public void theDetailDownloadsEveryChapterOfTheBook() {
        login("reader", "reader123");
        BookDetailActivity detail = Robolectric.buildActivity(BookDetailActivity.class,
                new Intent(app, BookDetailActivity.class).putExtra("bookInfo", book(3))).setup().get();
        TextView name = detail.findViewById(R.id.tv_book_name);
        idleUntil("no details", () -> "The Salt Road".equals(name.getText().toString()));
        detail.findViewById(R.id.rlDownLoad).performClick();
        // Running the looper lets the dialog's fragment transaction commit, so findFragmentByTag
        // can find it.
        shadowOf(Looper.getMainLooper()).idle();
        BatchOrderDialog dialog = (BatchOrderDialog) detail.getSupportFragmentManager().findFragmentByTag("BatchOrderDialog");
        RecyclerView options = dialog.getDialog().findViewById(R.id.rv_BatchOptionList);
        idleUntil("no download options", () -> options.getAdapter() != null && options.getAdapter().getItemCount() == 2);
        // Two options are offered, and index 1 is the last, the whole book.
        dialog.onItemClick(null, 1); // the last option: every chapter
        dialog.getDialog().findViewById(R.id.tv_order).performClick();

        // The tap only records the service start, so the service is built from that intent and
        // started by hand.
        Intent download = shadowOf(app).getNextStartedService();
        Robolectric.buildIntentService(BatchOrderDownService.class, download).create().startCommand(0, 1);
        // Each of chapters 1 to 3 of book 3 must be kept before the success notification is
        // awaited.
        idleUntil("not every chapter kept", () -> {
            for (int menuId = 1; menuId <= 3; menuId++) {
                if (!new File(AppConfig.ROOT_DIR + "bookcon/3/" + menuId + ".t").exists()) {
                    return false;
                }
            }
            return true;
        });
        idleUntil("no success shown", () -> notified("The Salt Road downloaded"));

        // a chapter the server does not have is not shown as downloaded
        Robolectric.buildIntentService(BatchOrderDownService.class,
                BatchOrderDownServiceAutoBundle.builder(3, "The Salt Road", 4, 1, 4).createIntent(app)).create().startCommand(0, 2);
        idleUntil("no failure shown", () -> notified("Download failed"));
    }

    private boolean notified(String text) {
        // Every posted notification is checked. A missing extra becomes the text "null" through
        // String.valueOf, so it never equals the text asked for.
        for (Notification n : shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications()) {
            if (text.equals(String.valueOf(n.extras.get(Notification.EXTRA_TITLE))) || text.equals(String.valueOf(n.extras.get(Notification.EXTRA_TEXT)))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void aBookWhoseDownloadEndedBeforeAnotherIsNoLongerDownloading() {
        // Two books go to one service instance: book 1 through startCommand, book 3 through a
        // direct onStartCommand call.
        login("reader", "reader123");
        IntentServiceController<BatchOrderDownService> service = Robolectric.buildIntentService(BatchOrderDownService.class,
                BatchOrderDownServiceAutoBundle.builder(1, "The Lantern Keeper", 1, -1, 3).createIntent(app)).create();
        service.startCommand(0, 1);
        service.get().onStartCommand(BatchOrderDownServiceAutoBundle.builder(3, "The Salt Road", 1, -1, 3).createIntent(app), 0, 2);
        // Book 3's last chapter being kept means the later download has finished. runningBookIds
        // is static, so checking after destroy still reads the same set.
        idleUntil("book 3 not kept", () -> new File(AppConfig.ROOT_DIR + "bookcon/3/3.t").exists());
        service.destroy();
        assertFalse(BatchOrderDownService.runningBookIds.contains(1));
    }
}
