/*
 * Robolectric tests that build the reading app's screens from the intents their callers use, wait
 * for each screen's data, tap its views and check which screen and extras come next. The helpers
 * near the top set up intents and book objects, lay out and click rows, and pick up the next
 * started activity. A screen built from such a captured intent carries the chain on, for example
 * from the contents to the reader or from the categories to a category list. Many tests log in
 * first and then read the result back through the app's own tasks, awaited on the shared handler,
 * so the stored state is checked as well as the screen.
 */
package com.ralnelin.reader;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ixrenia.pluto.common.CommonAsyncTask;
import com.ralnelin.reader.activity.AuthorInfoActivity;
import com.ralnelin.reader.activity.BookCategoryActivity;
import com.ralnelin.reader.activity.BookCategoryListActivity;
import com.ralnelin.reader.activity.BookDiscountListActivity;
import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.activity.BookHotRankActivity;
import com.ralnelin.reader.activity.BookMenuActivity;
import com.ralnelin.reader.activity.BookMenuActivityAutoBundle;
import com.ralnelin.reader.activity.BookRankListActivity;
import com.ralnelin.reader.activity.BookReadActivity;
import com.ralnelin.reader.activity.BookReadFinishActivity;
import com.ralnelin.reader.activity.BookReadFinishActivityAutoBundle;
import com.ralnelin.reader.activity.FansRewardActivity;
import com.ralnelin.reader.activity.FansRewardActivityAutoBundle;
import com.ralnelin.reader.activity.FontSettingActivity;
import com.ralnelin.reader.activity.OrderActivity;
import com.ralnelin.reader.activity.RewardActivity;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.BookMenu;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.RewardGift;
import com.ralnelin.reader.fragment.FragmentReward;
import com.ralnelin.reader.logic.RewardGiftTask;
import com.ralnelin.reader.logic.RewardTask;
import com.ralnelin.reader.logic.UserBookScoreTask;
import com.ralnelin.reader.service.DownloadFontService;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ReadSettings;
import com.ralnelin.reader.widget.dialog.RewardBalanceDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bookserver.BookServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The contents, the end of a book, fonts, rewards and the lists that lead to a book, started as their callers start them. */
public class BookListsTest extends ServerTestCase {

    /**
     * Only the id, name and author are set; the screens under test get the object as the
     * Serializable "bookInfo" extra.
     */
    private static BookInfo book(int bookId, String name, String author) {
        BookInfo book = new BookInfo();
        book.bookId = bookId;
        book.bookName = name;
        book.author = author;
        return book;
    }

    /** The contents as the reader and the detail page open them. */
    private BookMenuActivity contents(int bookId) {
        // The generated AutoBundle builder makes the same intent callers make, and setup() takes
        // the activity through create, start and resume.
        BookMenuActivity menu = Robolectric.buildActivity(BookMenuActivity.class,
                BookMenuActivityAutoBundle.builder(bookId).createIntent(app)).setup().get();
        ListView list = menu.findViewById(R.id.lv_book_menu);
        // The contents arrive asynchronously, so the adapter can be null or empty right after
        // setup; this waits for at least one row.
        idleUntil("no contents", () -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return menu;
    }

    private static void clickRow(ListView list, int position) {
        // The ListView was never laid out, so the row view is made fresh from the adapter with a
        // null convertView, and the position is passed as the id too.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    private static void layOut(View view) {
        // A RecyclerView binds holders only after measure and layout, so an exact 720×1280 pass
        // gives it room; rows past that height stay unbound.
        view.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 720, 1280);
    }

    /** Lays the list out and clicks the view childId in the row at position (the row itself for 0). */
    private static void clickInRow(RecyclerView list, int position, int childId) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // layout pass must come first.
        layOut(list);
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        (childId == 0 ? row : row.findViewById(childId)).performClick();
    }

    /** A tap: ButterKnife takes one click per pass of the main looper, so it runs first. */
    private static void tap(View view) {
        // Each tap drains the looper first, so two taps in a row in one test each get their own
        // pass.
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
    }

    private static Intent nextStarted(Activity activity) {
        // The one-element array lets the lambda keep the intent it found; getNextStartedActivity
        // consumes each intent, so later calls return the following starts in order.
        Intent[] found = new Intent[1];
        idleUntil("no screen started", () -> (found[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return found[0];
    }

    private static BookInfo detailOpenedBy(Activity activity) {
        Intent detail = nextStarted(activity);
        // Checking the target class first makes a wrong screen fail here rather than on the
        // "bookInfo" cast.
        assertEquals(BookDetailActivity.class.getName(), detail.getComponent().getClassName());
        return (BookInfo) detail.getSerializableExtra("bookInfo");
    }

    /** Whether every task the screen started (its runningTasks) has posted its reply. */
    private static boolean allAnswered(Activity screen) {
        try {
            // getDeclaredField looks only at the runtime class itself, so a screen without its own
            // runningTasks field throws, and that surfaces as an AssertionError.
            Field tasks = screen.getClass().getDeclaredField("runningTasks");
            tasks.setAccessible(true);
            for (Object task : (List<?>) tasks.get(screen)) {
                // A task that is still pending or running means a reply is still to come; an empty
                // task list counts as all answered.
                if (((CommonAsyncTask<?, ?, ?>) task).getStatus() != CommonAsyncTask.Status.FINISHED) {
                    return false;
                }
            }
            return true;
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private RewardActivity reward(BookInfo book, int item) {
        // "item" selects the page the reward screen opens on: the coin tests pass 0 and the ticket
        // test passes 1.
        return Robolectric.buildActivity(RewardActivity.class, new Intent(app, RewardActivity.class)
                .putExtra("item", item).putExtra("bookInfo", book)).setup().get();
    }

    private static String remainder(RewardActivity reward) {
        // The tests compare only the start of this text, so anything after the number does not
        // matter.
        return ((TextView) reward.findViewById(R.id.tv_remainder_num)).getText().toString();
    }

    @Test
    public void contentsOpenChapterThreeInTheReaderAndKeepTheReversedOrder() {
        BookMenuActivity menu = contents(3);
        ListView list = menu.findViewById(R.id.lv_book_menu);
        // Book 3 has three chapters, and the total view shows that count.
        assertEquals("3", ((TextView) menu.findViewById(R.id.tv_menu_total)).getText().toString());
        // The order button in the toolbar turns the contents round
        Toolbar toolbar = menu.findViewById(R.id.action_bar);
        // The toolbar's menu is filled in after setup, so this waits until the order item exists
        // before clicking its action view.
        idleUntil("no order button", () -> toolbar.getMenu().findItem(R.id.actionOrder) != null);
        toolbar.getMenu().findItem(R.id.actionOrder).getActionView().performClick();
        // Once the order is reversed, row 0 holds the last chapter.
        assertEquals("Chapter 3: The Market at Veld", ((BookMenu) list.getAdapter().getItem(0)).menuName);

        // Chapter 3 is free, so the click starts the reader with MENU_ID_KEY 3 and closes the
        // contents.
        clickRow(list, 0);
        Intent read = nextStarted(menu);
        assertEquals(BookReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(3, read.getIntExtra(BookMenuActivity.MENU_ID_KEY, 0));
        assertTrue(menu.isFinishing());
        Activity reader = Robolectric.buildActivity(BookReadActivity.class, read).setup().get();
        // The seek bar counts from zero, so chapter 3 shows as progress 2.
        idleUntil("chapter 3 not shown", () -> ((SeekBar) reader.findViewById(R.id.sb_num_tip)).getProgress() == 2);

        BookMenuActivity again = contents(3);
        // A new contents screen for the same book still opens with chapter 3 first, which shows
        // that the reversed order was kept.
        assertEquals(3, ((BookMenu) ((ListView) again.findViewById(R.id.lv_book_menu)).getAdapter().getItem(0)).menuId);
    }

    @Test
    public void aPaidChapterIsMarkedAndGoesToTheOrderPage() {
        login("reader", "reader123");
        BookMenuActivity menu = contents(1);
        ListView list = menu.findViewById(R.id.lv_book_menu);
        // Row 1 is a free chapter with no paid marker, and row 2 (the third chapter) shows the
        // marker.
        assertEquals(View.GONE, list.getAdapter().getView(1, null, list).findViewById(R.id.iv_menuType).getVisibility());
        assertEquals(View.VISIBLE, list.getAdapter().getView(2, null, list).findViewById(R.id.iv_menuType).getVisibility());

        clickRow(list, 2);
        // A paid chapter is started for a result with REQUEST_ORDER_CODE, so the contents stay
        // open to receive the order's outcome.
        ShadowActivity.IntentForResult order = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(OrderActivity.class.getName(), order.intent.getComponent().getClassName());
        assertEquals(BookMenuActivity.REQUEST_ORDER_CODE, order.requestCode);
        assertFalse(menu.isFinishing());
    }

    @Test
    public void theFinishScreenKeepsAScoreAndShowsOtherBooks() {
        login("reader", "reader123");
        BookInfo book = book(1, "The Lantern Keeper", "Mara Quill");
        BookReadFinishActivity finish = Robolectric.buildActivity(BookReadFinishActivity.class,
                BookReadFinishActivityAutoBundle.builder(book).createIntent(app)).setup().get();
        // The recommendation block becomes visible only after its books arrive.
        idleUntil("no books you may like", () -> finish.findViewById(R.id.replace_book_root).getVisibility() == View.VISIBLE);
        // Books for boys like this one first
        assertEquals("The Salt Road", ((TextView) finish.findViewById(R.id.tv_bookName_left)).getText().toString());

        // The score the screen asks for on opening is in first, or its late reply would clear the new one
        idleUntil("screen not loaded", () -> allAnswered(finish));
        // The tap selects the fourth star.
        tap(finish.findViewById(R.id.ll_rating_four));
        // The score dialog fragment appears only after the tap has been handled, so its presence
        // marks the score as sent.
        idleUntil("score not kept", () -> finish.getSupportFragmentManager().findFragmentByTag("commentAddScoreDialog") != null);
        // The stars up to the one tapped are selected and the fifth is not.
        assertTrue(finish.findViewById(R.id.iv_ratingbar_four).isSelected());
        assertFalse(finish.findViewById(R.id.iv_ratingbar_five).isSelected());

        // The score is read back for book "1" through UserBookScoreTask, awaited by its message
        // code; "4" shows that the server stored the tap.
        new UserBookScoreTask(handler, "1").execute();
        assertEquals("4", ((Result) await(UserBookScoreTask.WHAT_USER_BOOK_SCORE).obj).content);
    }

    @Test
    public void aFontBoughtAndDownloadedIsApplied() throws Exception {
        login("reader", "reader123");
        FontSettingActivity fonts = Robolectric.buildActivity(FontSettingActivity.class,
                new Intent(app, FontSettingActivity.class)).setup().get();
        RecyclerView list = fonts.findViewById(R.id.rv_content);
        // Two fonts are listed; row 1 is the one that is bought and downloaded.
        idleUntil("no fonts", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);

        // The status button in row 1 starts the purchase, and the download is handed to a service.
        clickInRow(list, 1, R.id.rp_Status);
        Intent[] download = new Intent[1];
        idleUntil("no download", () -> (download[0] = shadowOf(app).getNextStartedService()) != null);
        // Robolectric records a started service without running it, so the service is built from
        // the recorded intent and given one start command (flags 0, startId 1).
        Robolectric.buildService(DownloadFontService.class, download[0]).create().startCommand(0, 1);

        // A new ReadSettings is made on each check so that it reads the font name stored at that
        // moment.
        idleUntil("font not applied", () -> "Song Serif".equals(new ReadSettings().getFontName(app)));
        // The file the reader loads is the one the server holds
        assertArrayEquals(Files.readAllBytes(Paths.get(BookServer.class.getResource("font-11.ttf").toURI())),
                Files.readAllBytes(new File(ReaderUtils.getFontDir(app), "Song Serif.ttf").toPath()));
        // Laying out again rebinds row 1, so its status text reflects the installed font.
        layOut(list);
        assertEquals(app.getString(R.string.appSetting_FontStatusInstalledUse),
                ((TextView) list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.tv_Status)).getText().toString());
    }

    @Test
    public void aRewardLowersTheBalance() {
        login("reader", "reader123");
        RewardActivity reward = reward(book(1, "The Lantern Keeper", "Mara Quill"), 0);
        // The reader account starts with 210 coins.
        idleUntil("no balance", () -> remainder(reward).startsWith("210"));

        tap(reward.findViewById(R.id.tv_reward));
        // Sending with the default selection on page 0 lowers the balance from 210 to 200, a cost
        // of 10.
        idleUntil("balance not lowered", () -> remainder(reward).startsWith("200"));
        // RewardGiftTask reads the balance back from the server, so the drop is stored and not
        // only shown.
        new RewardGiftTask(handler).execute();
        assertEquals("200", ((RewardGift) await(R.id.w_RewardGift).obj).getUserMoney());
    }

    @Test
    public void aRewardAboveTheBalanceIsRefused() {
        login("lowcoin", "lowcoin123");
        // The controller is kept so the screen can be recreated later in this test.
        ActivityController<RewardActivity> screen = Robolectric.buildActivity(RewardActivity.class, new Intent(app, RewardActivity.class)
                .putExtra("item", 0).putExtra("bookInfo", book(1, "The Lantern Keeper", "Mara Quill"))).setup();
        RewardActivity reward = screen.get();
        // The lowcoin account holds 5 coins.
        idleUntil("no balance", () -> remainder(reward).startsWith("5"));

        tap(reward.findViewById(R.id.tv_reward));
        // Instead of sending, the screen opens the balance dialog under the tag
        // "RewardBalanceDialog".
        idleUntil("no balance dialog", () -> reward.getSupportFragmentManager().findFragmentByTag("RewardBalanceDialog") instanceof RewardBalanceDialog);
        new RewardGiftTask(handler).execute();
        // The stored balance is still 5, so nothing was spent.
        assertEquals("5", ((RewardGift) await(R.id.w_RewardGift).obj).getUserMoney());

        // after a turn of the screen the dialog has no one to answer its buttons, so it closes
        RewardActivity turned = screen.recreate().get();
        // Pending fragment transactions are run so that the dialog's removal has taken effect
        // before the lookup.
        turned.getSupportFragmentManager().executePendingTransactions();
        assertNull(turned.getSupportFragmentManager().findFragmentByTag("RewardBalanceDialog"));
    }

    @Test
    public void theFansScreenRanksTheGivers() {
        login("writer", "writer123");
        // Each reward is awaited before the next login, so the 10-coin reward counts for the
        // writer and the 50-coin one for the reader.
        new RewardTask(app, handler, 1, 10).execute();
        await(RewardTask.MSG_REWARD);
        login("reader", "reader123");
        new RewardTask(app, handler, 1, 50).execute();
        await(RewardTask.MSG_REWARD);

        FansRewardActivity fans = Robolectric.buildActivity(FansRewardActivity.class,
                FansRewardActivityAutoBundle.builder(book(1, "The Lantern Keeper", "Mara Quill")).createIntent(app)).setup().get();
        TextView first = fans.findViewById(R.id.tv_user_name_one);
        idleUntil("no fans", () -> first.getText().length() > 0);
        // The larger giver ranks first and the 10-coin giver second; with only two givers the
        // third slot is hidden.
        assertEquals("Avid Reader", first.getText().toString());
        assertEquals("50 coins", ((TextView) fans.findViewById(R.id.tv_kubi_one)).getText().toString());
        assertEquals("Tom Reed", ((TextView) fans.findViewById(R.id.tv_user_name_two)).getText().toString());
        assertEquals(View.GONE, fans.findViewById(R.id.ll_three).getVisibility());
    }

    @Test
    public void theAuthorsPageListsTheirWorks() {
        // The page is opened by author id "a3" and author name.
        AuthorInfoActivity author = Robolectric.buildActivity(AuthorInfoActivity.class, new Intent(app, AuthorInfoActivity.class)
                .putExtra("authorId", "a3").putExtra("authorName", "Tom Reed")).setup().get();
        RecyclerView works = author.findViewById(R.id.rv_all_book);
        TextView name = author.findViewById(R.id.tv_author_name);
        // The works list and the author name arrive separately, so the wait covers both.
        idleUntil("no works", () -> rows(works) == 1 && name.getText().length() > 0);
        assertEquals("Tom Reed", name.getText().toString());
        assertEquals("《The Salt Road》", ((TextView) author.findViewById(R.id.tv_book_name)).getText().toString());

        // The latest-book block goes straight to the reader, not to the detail page, with book 3.
        tap(author.findViewById(R.id.ll_latest_book));
        Intent read = nextStarted(author);
        assertEquals(BookReadActivity.class.getName(), read.getComponent().getClassName());
        assertEquals(3, ((BookInfo) read.getSerializableExtra("bookInfo")).bookId);
    }

    @Test
    public void ticketsAreUsedUpToTheNumberHeld() {
        login("reader", "reader123");
        RewardActivity reward = reward(book(1, "The Lantern Keeper", "Mara Quill"), 1);
        // On page 1 the reader holds 3 tickets.
        idleUntil("no tickets", () -> remainder(reward).startsWith("3"));
        RecyclerView gifts = null;
        // The recommend page is found by its "type" argument; if none matches, gifts stays null
        // and clickInRow would throw.
        for (Fragment page : reward.getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getInt("type") == FragmentReward.TYPE_RECOMMEND) {
                gifts = page.getView().findViewById(R.id.rv_reward);
            }
        }

        // With the choice in row 1, sending is refused with the reward_recommend_unless_empty
        // toast.
        clickInRow(gifts, 1, 0);
        tap(reward.findViewById(R.id.tv_reward));
        assertEquals(app.getString(R.string.reward_recommend_unless_empty), ShadowToast.getTextOfLatestToast());

        // With row 0 chosen, sending works: the count drops from 3 to 2 and the ticket dialog is
        // shown.
        clickInRow(gifts, 0, 0);
        tap(reward.findViewById(R.id.tv_reward));
        idleUntil("ticket not used", () -> remainder(reward).startsWith("2"));
        assertNotNull(reward.getSupportFragmentManager().findFragmentByTag("RewardTicketDialog"));
    }

    /** The Fantasy list, opened from the categories screen as a tap on it opens it. */
    private BookCategoryListActivity fantasy() {
        // The categories screen is built with no extras, as its callers start it.
        BookCategoryActivity categories = Robolectric.buildActivity(BookCategoryActivity.class).setup().get();
        RecyclerView grid = categories.findViewById(R.id.rvCategory);
        // The grid's six rows include its title rows.
        idleUntil("no categories", () -> grid.getAdapter().getItemCount() == 6);
        // A title row for the boys' categories, then Fantasy
        clickInRow(grid, 1, R.id.ll_Category);
        // The intent recorded by the tap builds the Fantasy list.
        BookCategoryListActivity list = Robolectric.buildActivity(BookCategoryListActivity.class, nextStarted(categories)).setup().get();
        idleUntil("no books", () -> rows(list.findViewById(R.id.rv_book_store)) > 0);
        return list;
    }

    private static int rows(RecyclerView list) {
        // A null adapter counts as zero rows; otherwise getData() counts only the books, not the
        // headers or empty views that getItemCount would include.
        return list.getAdapter() == null ? 0 : ((BaseQuickAdapter<?>) list.getAdapter()).getData().size();
    }

    @Test
    public void aCategoryListOpensABooksDetail() {
        BookCategoryListActivity list = fantasy();
        clickInRow(list.findViewById(R.id.rv_book_store), 0, R.id.rlRoot);
        // The first Fantasy book is book 1.
        assertEquals(1, detailOpenedBy(list).bookId);
    }

    @Test
    public void theCategoryFiltersNarrowTheList() {
        BookCategoryListActivity list = fantasy();
        RecyclerView books = list.findViewById(R.id.rv_book_store);

        // Finished books only: the Fantasy book is still being written
        tap(list.findViewById(R.id.tv_select_panel));
        // The filter panel opens in a PopupWindow, so its views come from the latest popup that
        // Robolectric recorded.
        View panel = shadowOf(app).getLatestPopupWindow().getContentView();
        ((ViewGroup) panel.findViewById(R.id.tagState)).getChildAt(2).performClick();
        // Choices take effect only when the confirm button is tapped.
        tap(panel.findViewById(R.id.tv_confirm));
        // The empty tip sits inside the RecyclerView, so each check lays the list out again; the
        // wait needs both zero rows and a shown tip.
        idleUntil("no empty list", () -> {
            layOut(books);
            View tip = books.findViewById(R.id.tv_ErrorMsg);
            return rows(books) == 0 && tip != null && tip.isShown();
        });

        // Closing the panel drops its choices: the book is back
        tap(list.findViewById(R.id.tv_select_panel));
        // The first tap opens the panel and the second closes it without confirming, which resets
        // the filter.
        tap(list.findViewById(R.id.tv_select_panel));
        idleUntil("book not back", () -> rows(books) == 1);
    }

    @Test
    public void aRankListOpensABooksDetail() {
        BookHotRankActivity ranks = Robolectric.buildActivity(BookHotRankActivity.class).setup().get();
        RecyclerView rankList = ranks.findViewById(R.id.rvRank);
        // The hot rank screen lists ten rank rows.
        idleUntil("no ranks", () -> rankList.getAdapter().getItemCount() == 10);
        // Row 0 opens the boys' best seller list, which the toolbar title confirms.
        clickInRow(rankList, 0, R.id.rl_hot);

        BookRankListActivity list = Robolectric.buildActivity(BookRankListActivity.class, nextStarted(ranks)).setup().get();
        assertEquals(app.getString(R.string.boy_best_seller), ((Toolbar) list.findViewById(R.id.action_bar)).getTitle().toString());
        RecyclerView books = list.findViewById(R.id.rv_content);
        idleUntil("no books", () -> rows(books) > 0);
        // Passing 0 clicks the row itself.
        clickInRow(books, 0, 0);
        assertEquals(1, detailOpenedBy(list).bookId);
    }

    /** The ids of the books the rank list at row of the hot rank screen shows. */
    private static List<Integer> rankedBooks(BookHotRankActivity ranks, int row) {
        // Each call consumes one started intent, so several calls can run one after another on the
        // same rank screen.
        clickInRow(ranks.findViewById(R.id.rvRank), row, R.id.rl_hot);
        BookRankListActivity list = Robolectric.buildActivity(BookRankListActivity.class, nextStarted(ranks)).setup().get();
        RecyclerView books = list.findViewById(R.id.rv_content);
        idleUntil("no books", () -> rows(books) > 0);
        List<Integer> ids = new ArrayList<>();
        for (Object book : ((BaseQuickAdapter<?>) books.getAdapter()).getData()) {
            ids.add(((BookInfo) book).bookId);
        }
        return ids;
    }

    @Test
    public void aRankListKeepsItsOwnReadersAndOrder() {
        BookHotRankActivity ranks = Robolectric.buildActivity(BookHotRankActivity.class).setup().get();
        idleUntil("no ranks", () -> ((RecyclerView) ranks.findViewById(R.id.rvRank)).getAdapter().getItemCount() == 10);
        // The boys' recently updated list: the newest chapter first, the girls' book left out
        assertEquals(Arrays.asList(3, 1), rankedBooks(ranks, 6));
        // Row 1's list holds only book 2.
        assertEquals(Arrays.asList(2), rankedBooks(ranks, 1));
    }

    @Test
    public void theDiscountListOpensABooksDetail() {
        BookDiscountListActivity discounts = Robolectric.buildActivity(BookDiscountListActivity.class).setup().get();
        ListView books = discounts.findViewById(R.id.lv_book_store);
        idleUntil("no discounted books", () -> books.getAdapter() != null && books.getAdapter().getCount() > 0);
        // The click passes no view, only position 0 and id 0.
        books.performItemClick(null, 0, 0);
        // The first discounted book is book 2.
        assertEquals(2, detailOpenedBy(discounts).bookId);
    }
}
