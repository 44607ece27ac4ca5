/*
 * Drives the reading page in a Robolectric activity against the test server. open builds a
 * PageView and its controller, loads book 1's menu through BookMenuTask, opens a chapter and waits
 * for the CHAPTER message that onChapterChanged posts. turn, touch and scroll then feed key turns
 * or MotionEvents and step the main looper until the page animation ends. The test is itself the
 * touch, page and progress listener, so controller callbacks come back as handler messages that
 * the tests await and read arg1 from.
 */
package com.ralnelin.reader.readpage;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralnelin.reader.R;
import com.ralnelin.reader.ServerTestCase;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.been.BookMenu;
import com.ralnelin.reader.been.setting.ReadFontSize;
import com.ralnelin.reader.listener.ProgressStateListener;
import com.ralnelin.reader.logic.BookMenuTask;
import com.ralnelin.reader.logic.ReadHistoryTask;
import com.ralnelin.reader.util.ReadSettings;
import com.ralnelin.reader.widget.LoadingContentView;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The reader's pages as BookReadActivity drives them: PageView with its BookPageController, chapters from the server's replacement. */
public class PageViewTest extends ServerTestCase implements PageView.TouchListener, PageController.ReadPageListener, ProgressStateListener {

    /**
     * Message codes posted by onChapterChanged and onProgressChanged below and matched by await;
     * they only need to differ from each other.
     */
    private static final int CHAPTER = 1;
    private static final int PAY = 2;
    /**
     * The opening words of chapter 2 as served; the tests use it to tell that page 0 of chapter 2
     * is showing.
     */
    private static final String CHAPTER_2_START = "The tower was colder inside than out.";

    private Activity activity;
    private PageView pageView;
    private PageController controller;

    /** Opens book 1 at a chapter the way BookReadActivity does, and waits for it to show. */
    private void open(int menuId) {
        // Drops messages from an earlier open, so a CHAPTER left over from the first opening is
        // not taken for the second one.
        messages.clear();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        pageView = new PageView(activity);
        controller = pageView.initReader(false, new LoadingContentView(activity), this);
        controller.setReadPageListener(this);
        pageView.setTouchListener(this);
        activity.setContentView(pageView);
        new BookMenuTask(app, 1, handler).execute();
        // The menu list arrives as the obj of the MSG_MENU_LOADED message; the cast is unchecked.
        List<BookMenu> menus = (List<BookMenu>) await(BookMenuTask.MSG_MENU_LOADED).obj;
        BookInfo book = new BookInfo();
        book.bookId = 1;
        book.bookName = "The Lantern Keeper";
        book.menuInfoList = menus;
        controller.setMenuList(menus);
        controller.openBook(book, menuId, false);
        // Returns only once the controller has reported a chapter through onChapterChanged.
        await(CHAPTER);
    }

    /** A page turn by the volume keys, or by a tap on the right or left side; then the turn is played to its end. */
    private void turn(boolean next, boolean byTouch) {
        if (byTouch) {
            // Taps 5 px inside the right edge for the next page and 5 px inside the left edge for
            // the previous one; on a view 480 wide a next-page tap lands at x = 475.
            float x = next ? pageView.getWidth() - 5 : 5;
            touch(MotionEvent.ACTION_DOWN, x, 5, 0);
            // DOWN and UP fall on the same point 50 ms apart, so the view gets a tap with no
            // movement.
            touch(MotionEvent.ACTION_UP, x, 5, 50);
        } else {
            // A turn that does not start returns false, and the test stops here.
            assertTrue(next ? controller.nextPage() : controller.prevPage());
        }
        // Robolectric does not draw the view, so computeScroll is called by hand while the paused
        // main looper advances 20 ms at a time. Without this loop, the page index would be read
        // before the turn finishes.
        while (pageView.isAnimating()) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            pageView.computeScroll();
        }
    }

    private void touch(int action, float x, float y, long time) {
        long now = SystemClock.uptimeMillis();
        // All events share downTime now, as one gesture does, and eventTime is offset by time so
        // DOWN, MOVE and UP keep their order.
        pageView.onTouchEvent(MotionEvent.obtain(now, now + time, action, x, y, 0));
    }

    /** Drags the page up by more than its height in scroll mode (down when up is false). */
    private void scroll(boolean up) {
        // Dragging up runs from the bottom edge to 10 px above the top, and dragging down runs
        // from 0 to height + 10; with a height of 800, that is 810 px either way.
        float from = up ? pageView.getHeight() : 0;
        float to = up ? -10 : pageView.getHeight() + 10;
        touch(MotionEvent.ACTION_DOWN, 100, from, 0);
        touch(MotionEvent.ACTION_MOVE, 100, to, 100);
        touch(MotionEvent.ACTION_UP, 100, to, 1000);
    }

    @Test
    public void opensAtAChapterAndAgainWhereReadingStopped() {
        open(2);
        assertEquals(2, controller.getCurrentMenuId());
        assertEquals(0, controller.getCurrentPage());
        assertTrue(controller.getChapterText(0).startsWith(CHAPTER_2_START));

        // Two turns leave the reader on page 2. The test waits until that position is saved as
        // reading history, so the reopening below can resume from it.
        turn(true, false);
        turn(true, false);
        controller.saveProgress();
        idleUntil("no reading history", () -> ReadHistoryTask.getHistory(1) != null);
        controller.release();

        // Menu id 0 opens no chapter of its own here: the controller resumes from the saved
        // history at chapter 2, page 2.
        open(0);
        assertEquals(2, controller.getCurrentMenuId());
        assertEquals(2, controller.getCurrentPage());
    }

    @Test
    public void nextAndPreviousPageInEachMode() {
        open(1);
        // Each paged mode takes one key turn forward and one tap back, so every mode starts again
        // from page 0.
        for (int mode : new int[]{PageView.MODE_SIMULATION, PageView.MODE_COVER, PageView.MODE_NONE}) {
            controller.switchReadMode(mode, false);
            turn(true, false);
            assertEquals(1, controller.getCurrentPage());
            turn(false, true);
            assertEquals(0, controller.getCurrentPage());
        }
        controller.switchReadMode(PageView.MODE_SCROLL, false);
        scroll(true);
        assertEquals(1, controller.getCurrentPage());
        scroll(false);
        assertEquals(0, controller.getCurrentPage());
        assertEquals(1, controller.getCurrentMenuId());
    }

    @Test
    public void pagesGoOnIntoTheChapterBeforeAndAfter() {
        open(2);
        // Turning back from chapter 2's first page crosses into chapter 1; the awaited CHAPTER
        // message carries 1, and the page lands past page 0, at the chapter's end.
        turn(false, false);
        assertEquals(1, await(CHAPTER).arg1);
        assertTrue(controller.getCurrentPage() > 0);
        assertTrue(controller.getChapterText(0).endsWith(controller.getChapterText(controller.getCurrentPage())));

        turn(true, true);
        assertEquals(2, controller.getCurrentMenuId());
        assertEquals(0, controller.getCurrentPage());
        assertTrue(controller.getChapterText(0).startsWith(CHAPTER_2_START));
    }

    @Test
    public void aPageEndingAtAnIndentedParagraphHandsOnNoTextItShowed() throws Exception {
        StringBuilder chapter = new StringBuilder();
        // Counting from 10 to 89 keeps every number at two digits, so all 80 paragraphs are the
        // same length.
        for (int i = 10; i < 90; i++) {
            chapter.append("  Line ").append(i).append(".\n");
        }
        File file = new File(AppConfig.ROOT_DIR + "bookcon/1/3.t");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), chapter.toString().getBytes(StandardCharsets.UTF_8));
        open(3);
        // Each paragraph fits on a line, so every page starts with one
        for (int page = 1; page < 5; page++) {
            assertTrue(controller.getChapterText(page).startsWith("  Line "));
        }
    }

    @Test
    public void settingsDialogMakesTheFontBiggerAndChangesThePageMode() {
        open(2);
        turn(false, false);
        // The turn back crosses into chapter 1, so its chapter change is awaited before the page
        // index is taken.
        await(CHAPTER);
        int lastPage = controller.getCurrentPage();
        ReadSettingDialog dialog = new ReadSettingDialog(activity, controller);
        dialog.show(pageView);

        dialog.getContentView().findViewById(R.id.read_setting_tv_font_plus).performClick();
        // One click on the plus button raises the size 2 sp above the default. Larger type spreads
        // the chapter over more pages, so the same place falls on a later page index.
        assertEquals(ReadFontSize.getDefaultFontSize(activity) + 2, ReadFontSize.getFontSizeBySP(activity));
        assertTrue(controller.getCurrentPage() > lastPage);

        // The looper runs around the More click, so the mode popup it opens exists before its
        // scroll button is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getContentView().findViewById(R.id.tv_SettingMore).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.modePopup.getContentView().findViewById(R.id.read_mode_scroll).performClick();
        assertTrue(controller.isScrollMode());
        assertEquals(PageView.MODE_SCROLL, ReadSettings.getInstance().getReadMode(activity));
    }

    @Test
    public void aPaidChapterNotBoughtWaitsForAnOrder() {
        open(2);
        controller.loadChapter(3);
        // The PAY message comes from onProgressChanged, with the menu id of the chapter that waits
        // for payment.
        assertEquals(3, await(PAY).arg1);
        assertEquals(PageController.STATUS_PAY, controller.getPageStatus());
    }

    @Override
    public void onChapterChanged(int chapter) {
        // The chapter id travels as arg1, which the tests read from await(CHAPTER).
        handler.obtainMessage(CHAPTER, chapter, 0).sendToTarget();
    }

    @Override public void onPageChanged(int chapter) { }
    @Override public void onMenuLoaded(List<BookMenu> menuList) { }
    @Override public void onChapterLoadFailed(List<BookMenu> menus, int menuId) { }
    @Override public void onPageCountChanged(int chapter, int page) { }
    @Override public void onBookEnd() { }
    @Override public void onProgressChanged(int menuId) { handler.obtainMessage(PAY, menuId, 0).sendToTarget(); }
    @Override public void onFinish() { }
    /**
     * Both return true, so the listener never blocks a turn at either end.
     */
    @Override public boolean hasPrePage() { return true; }
    @Override public boolean hasNextPage() { return true; }
    @Override public void onAnimationEnd() { }
    @Override public void onBookSelected(BookInfo selectedBook) { }
    @Override public boolean isTouchEnabled() { return true; }
    @Override public boolean isMenuShowing() { return false; }
    @Override public void onCenterClick() { }
    @Override public void onAreaClick(int action) { }
}
