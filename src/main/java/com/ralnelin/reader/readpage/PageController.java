/*
 * Turns a book's chapters into pages and draws them for PageView. For each chapter, getPages walks
 * a ReadPageFactory page by page and caches the start byte of every page; currentChapter and
 * currentPage index that table. Subclasses fetch chapter text and call openChapter, which lays out
 * only once prepareSize has supplied a size. A turn has two steps: hasNextPage or hasPrePage draws
 * the target into the next-page bitmap and stores it as pending, then finishPageTurn commits it
 * and notifies the ReadPageListener. Progress is saved to the read history as byte offsets.
 */
package com.ralnelin.reader.readpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.ViewGroup;

import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.BookMenu;
import com.ralnelin.reader.been.setting.ReadFontSize;
import com.ralnelin.reader.listener.ProgressStateListener;
import com.ralnelin.reader.logic.ReadHistoryTask;
import com.ralnelin.reader.util.ReadSettings;
import com.ralnelin.reader.widget.ReadPageFactory;

import java.io.IOException;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 阅读页的翻页控制：用 ReadPageFactory 把章节排成页（记下每页的起始字节），按页画到 PageView 的页图上，
 * 跨章时接上前后章；进度存入阅读历史，章末可显示推荐书。章节内容从哪里来由子类决定。
 */
public abstract class PageController {

    /**
     * pageStatus holds one of these; layout, drawing and turns happen only at STATUS_FINISH.
     */
    public static final int STATUS_FINISH = 0;  //已显示
    public static final int STATUS_LOADING = 1; //加载中
    public static final int STATUS_ERROR = 2;   //加载失败
    public static final int STATUS_PAY = 3;     //等待订购

    /**
     * 行距档位对应的字号倍数：最大、第二、第三、最小
     */
    private static final float[] LINE_SPACES = {1.0f, 0.8f, 0.6f, 0.4f};

    /**
     * 页面上可点的区域，点中时 PageView 把对应的 action 交给 TouchListener.onAreaClick
     */
    public RectF prePageArea;
    /**
     * drawPage clears this before each page and only drawLastPageExtra sets it again, so an area
     * never outlives the page it was drawn on.
     */
    public RectF nextPageArea;
    public int prePageAction;
    public int nextPageAction;
    /**
     * 滚动模式下当前页向上滚过的距离
     */
    public int scrollOffset;

    protected Context context;
    protected PageView pageView;
    protected ReadSettings settings = ReadSettings.getInstance();
    protected ProgressStateListener progressListener;
    protected ReadPageListener readPageListener;
    protected ReadPageFactory factory;
    protected BookInfo currentBook;
    protected List<BookMenu> menuList = new ArrayList<>();
    /**
     * Starts as loading, so size changes and turn requests do nothing until the first chapter
     * opens.
     */
    protected int pageStatus = STATUS_LOADING;
    protected int readMode;
    protected int width;
    protected int height;
    /**
     * Chapters count from 1 (hasPrePage stops there), pages within a chapter from 0.
     */
    protected int currentChapter = 1;
    protected int currentPage = 0;
    /**
     * Offset last passed to openChapter, used as the position while the chapter has no page table
     * yet.
     */
    private int openBegin = 0;
    /**
     * Chapter the factory has open; 0 means none, so the first openInFactory after a layout always
     * opens.
     */
    private int factoryChapter = 0;
    /**
     * Target of a turn already drawn by prepareTurn but not yet confirmed by finishPageTurn.
     */
    private int pendingChapter;
    private int pendingPage;
    /**
     * Page start bytes per chapter; cleared on every layout because font, spacing or size move the
     * page breaks.
     */
    private Map<Integer, List<Integer>> chapterPages = new HashMap<>();

    /**
     * 在这几章的末页显示推荐书
     */
    private final int[] recommendPositions = {5, 12, 20};
    /**
     * Fixed-size list with one null slot per recommend position; Arrays.asList allows set but not
     * add or remove.
     */
    private final List<BookInfo> recommendBooks = Arrays.asList(new BookInfo[recommendPositions.length]);
    private BookInfo recommendCache;
    private BookInfo recommendBook;

    public interface ReadPageListener {
        /**
         * 显示了新的一页；参数是所在章节（目录进度条按章节）
         */
        void onPageChanged(int chapter);

        void onChapterChanged(int chapter);

        void onMenuLoaded(List<BookMenu> menuList);

        /**
         * 章节内容取不到（不是待订购），menus 是该章，可交给自动购买重试
         */
        void onChapterLoadFailed(List<BookMenu> menus, int menuId);

        /**
         * 显示的页码变了：章节与章内页码（从 0 起）
         */
        void onPageCountChanged(int chapter, int page);
    }

    public PageController(Context context, PageView pageView) {
        this.context = context;
        this.pageView = pageView;
        readMode = settings.getReadMode(context);
        pageView.setPageMode(readMode);
    }

    public void setReadPageListener(ReadPageListener listener) {
        this.readPageListener = listener;
    }

    /**
     * 取得章节内容，好了之后调用 openChapter(menuId, bufBegin)
     */
    protected abstract void loadChapter(int menuId, int bufBegin);

    protected abstract boolean hasChapterContent(int menuId);

    public abstract void release();

    /**
     * Opens the chapter at its first byte.
     */
    public void loadChapter(int menuId) {
        loadChapter(menuId, 0);
    }

    public void reloadCurrentChapter() {
        // Reloads at the start byte of the page shown now, so the reader stays on the same text.
        loadChapter(currentChapter, currentBegin());
    }

    /**
     * The size may arrive before or after the chapter. If the chapter is already open, layout runs
     * now. The first layout (no factory yet) also announces the chapter, which openChapter skipped
     * while width was 0.
     */
    public void prepareSize(int w, int h) {
        width = w;
        height = h;
        if (pageStatus == STATUS_FINISH) {
            boolean first = factory == null;
            layout(currentBegin());
            if (first) {
                readPageListener.onChapterChanged(currentChapter);
            }
        }
    }

    /**
     * 章节内容已就绪：排版并显示 bufBegin 所在的页
     */
    protected void openChapter(int menuId, int bufBegin) {
        currentChapter = menuId;
        openBegin = bufBegin;
        setLoadStatus(STATUS_FINISH);
        // With no size yet, layout waits for prepareSize, which then starts from openBegin.
        if (width > 0) {
            layout(bufBegin);
            readPageListener.onChapterChanged(menuId);
        }
    }

    /**
     * 按当前设置重新排版当前章，显示 begin 字节所在的页
     */
    private void layout(int begin) {
        // A new factory is built on every layout, so the page tables and the open-chapter marker
        // are reset along with it.
        int fontSize = ReadFontSize.getFontSizeBySP(context);
        // -1 selects the night theme, otherwise the stored background index.
        int theme = settings.isNightStyle(context) ? -1 : settings.getReadBg(context);
        factory = new ReadPageFactory(width, height, fontSize, theme, context, currentBook, menuList);
        // Spacing is a fraction of the font size by level. Example: font 20 at level 1 gives 20 *
        // 0.8 = 16 px.
        factory.setLineSpacing((int) (fontSize * LINE_SPACES[settings.getLineSpace(context)]));
        factory.setTimeText(new SimpleDateFormat("HH:mm").format(new Date()));
        pageView.setBgColor(factory.getBgColor());
        factoryChapter = 0;
        chapterPages.clear();
        // Finds the page holding begin in the new table, so a re-layout keeps the reader at the
        // same text.
        currentPage = pageAt(getPages(currentChapter), begin);
        pageView.openBook(currentBook);
        firePageShown();
    }

    private void firePageShown() {
        readPageListener.onPageChanged(currentChapter);
        readPageListener.onPageCountChanged(currentChapter, currentPage);
    }

    private int currentBegin() {
        List<Integer> pages = chapterPages.get(currentChapter);
        // Before the first layout there is no table, so the offset last passed to openChapter is
        // returned.
        return pages != null ? pages.get(currentPage) : openBegin;
    }

    /**
     * Returns the last page whose start is at or before begin. Example: starts [0, 800, 1650] with
     * begin 1000 give page 1. Integer.MAX_VALUE gives the last page, which is how a previous
     * chapter opens at its end. A one-page table always gives 0.
     */
    private static int pageAt(List<Integer> pages, int begin) {
        int page = 0;
        while (page + 1 < pages.size() && pages.get(page + 1) <= begin) {
            page++;
        }
        return page;
    }

    private void openInFactory(int chapter) {
        // Skipped when the factory already has this chapter; an IOException is only printed, and
        // the chapter is still marked open.
        if (factoryChapter != chapter) {
            try {
                factory.openChapter(chapter);
            } catch (IOException e) {
                e.printStackTrace();
            }
            factoryChapter = chapter;
        }
    }

    /**
     * 章节各页的起始字节，第一次用到时逐页排出
     */
    protected List<Integer> getPages(int chapter) {
        // bufEnd is recorded before each nextPage, so every entry is where a page begins; the loop
        // stops once the end reaches the chapter length. The list always has at least one entry.
        List<Integer> pages = chapterPages.get(chapter);
        if (pages == null) {
            pages = new ArrayList<>();
            openInFactory(chapter);
            factory.resetPosition();
            try {
                do {
                    pages.add(factory.bufEnd);
                    // An empty chapter yields a single page at its first position.
                    if (factory.fileLength == 0) break;
                    factory.nextPage();
                    // 一页也排不下时停止，免得原地打转
                } while (factory.bufEnd < factory.fileLength && factory.bufEnd > pages.get(pages.size() - 1));
            } catch (IOException e) {
                e.printStackTrace();
            }
            chapterPages.put(chapter, pages);
        }
        return pages;
    }

    private void drawPage(Bitmap bitmap, int chapter, int page) {
        List<Integer> pages = getPages(chapter);
        openInFactory(chapter);
        // The factory's start is set from the table and refreshed, so any page of any chapter can
        // be drawn in any order.
        factory.bufBegin = pages.get(page);
        factory.refresh();
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(factory.getBgColor());
        factory.drawPage(canvas);
        nextPageArea = null;
        // Only a chapter's last page can carry the recommendation.
        if (page == pages.size() - 1) {
            drawLastPageExtra(canvas, chapter);
        }
    }

    /**
     * 把当前页画进 bitmap（PageView 静止时显示的页图）
     */
    public void loadPage(Bitmap bitmap, boolean jumpNext, BookInfo book) {
        // The book is stored even when drawing is skipped.
        currentBook = book;
        if (factory == null || pageStatus != STATUS_FINISH) {
            return;
        }
        // jumpNext advances one page but never past the chapter's last page.
        if (jumpNext && currentPage + 1 < getPages(currentChapter).size()) {
            currentPage++;
        }
        drawPage(bitmap, currentChapter, currentPage);
        pageView.postInvalidate();
    }

    protected void showPage() {
        // Skipped while PageView is animating or not ready.
        if (factory != null && pageView.isReady() && !pageView.isAnimating()) {
            pageView.refreshPage();
        }
    }

    public boolean hasNextPage() {
        if (factory == null || pageStatus != STATUS_FINISH) {
            return false;
        }
        int chapter = currentChapter;
        int page = currentPage + 1;
        if (page >= getPages(chapter).size()) {
            // Chapter numbers are compared with the menu size, so menu ids are taken to run from 1
            // up to that size.
            if (chapter >= menuList.size()) {
                progressListener.onBookEnd();
                return false;
            }
            chapter++;
            page = 0;
            // The turn is refused while the next chapter loads; openChapter then shows it from its
            // first page.
            if (!hasChapterContent(chapter)) {
                loadChapter(chapter, 0);
                return false;
            }
        }
        return prepareTurn(chapter, page);
    }

    public boolean hasPrePage() {
        if (factory == null || pageStatus != STATUS_FINISH) {
            return false;
        }
        int chapter = currentChapter;
        int page = currentPage - 1;
        if (page < 0) {
            if (chapter <= 1) {
                progressListener.onFinish();
                return false;
            }
            chapter--;
            if (!hasChapterContent(chapter)) {
                // Integer.MAX_VALUE makes the loaded chapter open on its last page.
                loadChapter(chapter, Integer.MAX_VALUE);
                return false;
            }
            page = getPages(chapter).size() - 1;
        }
        return prepareTurn(chapter, page);
    }

    /**
     * 静止显示的页拷到底图，要翻到的页画进页图；翻页完成时 finishPageTurn 确认
     */
    private boolean prepareTurn(int chapter, int page) {
        // The page on show, held in the next-page bitmap, is copied to the background bitmap
        // before it is overwritten, so the animation has both old and new page.
        new Canvas(pageView.getBgBitmap()).drawBitmap(pageView.getNextPage(), 0, 0, null);
        drawPage(pageView.getNextPage(), chapter, page);
        pendingChapter = chapter;
        pendingPage = page;
        return true;
    }

    public void finishPageTurn() {
        // Compared before assignment, so onChapterChanged fires only when a turn crosses chapters.
        boolean chapterChanged = pendingChapter != currentChapter;
        currentChapter = pendingChapter;
        currentPage = pendingPage;
        if (chapterChanged) {
            readPageListener.onChapterChanged(currentChapter);
        }
        firePageShown();
    }

    public boolean nextPage() {
        return pageView.nextPage();
    }

    public boolean prevPage() {
        return pageView.prePage();
    }

    public void setLoadStatus(int status) {
        pageStatus = status;
    }

    public int getPageStatus() {
        return pageStatus;
    }

    public void setFontSize(int fontSize) {
        ReadFontSize.saveFontSizeBySP(context, fontSize);
        // The new size is saved first so the re-layout reads it.
        relayout();
    }

    public void setLineSpace(int level) {
        settings.setLineSpace(context, level);
        relayout();
    }

    public void reloadFont() {
        relayout();
    }

    private void relayout() {
        // Without an open chapter or a size there is nothing to lay out; the saved setting applies
        // at the next layout.
        if (pageStatus == STATUS_FINISH && width > 0) {
            layout(currentBegin());
        }
    }

    public void setReadBg(int index) {
        settings.setReadBg(context, index);
        // Choosing a background also leaves night mode, which redraws in the new colours.
        setNightMode(false);
    }

    public void setNightMode(boolean night) {
        settings.setNightStyle(context, night);
        if (factory != null) {
            // Only colours change, so pages are redrawn without a re-layout.
            factory.setThemeIndex(night ? -1 : settings.getReadBg(context));
            pageView.setBgColor(factory.getBgColor());
            showPage();
        }
    }

    /**
     * @param save 是否记为以后的翻页模式（朗读时临时切换不记）
     */
    public void switchReadMode(int mode, boolean save) {
        // Without save only the live mode changes, and the next PageController reads the stored
        // mode again.
        if (save) {
            settings.setReadMode(context, mode);
        }
        readMode = mode;
        pageView.setPageMode(mode);
        showPage();
    }

    public boolean isScrollMode() {
        return readMode == PageView.MODE_SCROLL;
    }

    public void updateTime() {
        if (factory != null) {
            // HH:mm is a 24-hour clock; the page must be redrawn for the new text to show.
            factory.setTimeText(new SimpleDateFormat("HH:mm").format(new Date()));
            showPage();
        }
    }

    /**
     * 从第 page 页起到本章末的正文，朗读用
     */
    public String getChapterText(int page) {
        List<Integer> pages = getPages(currentChapter);
        openInFactory(currentChapter);
        // page indexes the current chapter's table; the factory reads from that page start onward.
        factory.bufBegin = pages.get(page);
        return factory.readChapterText();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getCurrentMenuId() {
        return currentChapter;
    }

    public List<BookMenu> getMenuList() {
        return menuList;
    }

    public BookInfo getCurrentBook() {
        return currentBook;
    }

    public void setMenuList(List<BookMenu> menuList) {
        this.menuList = menuList;
        // Listeners are told at once, so setReadPageListener must come first.
        readPageListener.onMenuLoaded(menuList);
    }

    /**
     * 打开书：没指定章节时按阅读历史；指定了章节时从章首，要求回到上次位置且历史正是这一章时回到历史的位置
     */
    public void openBook(BookInfo book, int menuId, boolean initPagePos) {
        currentBook = book;
        BookHistory history = ReadHistoryTask.getHistory(book.bookId);
        // Example with history at chapter 7, byte 3200: menuId 0 opens 7 at 3200, and menuId 7
        // with initPagePos also opens 7 at 3200. menuId 9 opens 9 at 0. With no history, menuId 0
        // opens chapter 1 at 0.
        if (history != null && (menuId <= 0 || initPagePos && history.menuId == menuId)) {
            loadChapter(history.menuId, history.bufBegin);
        } else {
            loadChapter(menuId > 0 ? menuId : 1, 0);
        }
    }

    /**
     * 把当前页的位置记入阅读历史
     */
    public void saveProgress() {
        if (factory == null || pageStatus != STATUS_FINISH) {
            return;
        }
        List<Integer> pages = getPages(currentChapter);
        openInFactory(currentChapter);
        BookHistory history = new BookHistory();
        history.bufBegin = pages.get(currentPage);
        // The end is the next page's start, or the chapter length on the last page.
        history.bufEnd = currentPage + 1 < pages.size() ? pages.get(currentPage + 1) : factory.fileLength;
        // Percent is of the current chapter, with one decimal. Example: a page ending at byte 1500
        // of 6000 gives "25.0%".
        String percent = new DecimalFormat("#0.0").format(history.bufEnd * 100.0 / factory.fileLength) + "%";
        ReadHistoryTask.recordHistory(history, currentBook, currentChapter, findMenu(currentChapter).menuName, currentPage, percent);
    }

    protected BookMenu findMenu(int menuId) {
        // Linear search by menuId; returns null when no entry matches.
        for (BookMenu menu : menuList) {
            if (menu.menuId == menuId) {
                return menu;
            }
        }
        return null;
    }

    // ---------------- 章末推荐 ----------------

    public int getFirstRecommendPos() {
        return recommendPositions[0];
    }

    public int getSecondRecommendPos() {
        return recommendPositions[1];
    }

    public int getThirdRecommendPos() {
        return recommendPositions[2];
    }

    public int[] getRecommendPositions() {
        return recommendPositions;
    }

    public List<BookInfo> getRecommendBooks() {
        return recommendBooks;
    }

    public BookInfo getRecommendCache() {
        return recommendCache;
    }

    /**
     * Only caches the book; showRecommend is what puts a book on the page.
     */
    public void addRecommendBook(BookInfo book) {
        recommendCache = book;
    }

    public void showRecommend(BookInfo book) {
        recommendBook = book;
        // Redraws now so a short last page on show picks up the recommendation.
        showPage();
    }

    /**
     * 末页不足三分之一时，在空白处写推荐书，点它换一本
     */
    private void drawLastPageExtra(Canvas canvas, int chapter) {
        // The factory still holds the page just drawn, so isShortLastPage refers to it.
        if (recommendBook == null || !factory.isShortLastPage()) {
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(factory.getFontSize());
        paint.setColor(factory.getTextColor());
        // The baseline sits at two thirds of the height; the tap area spans the full width from
        // one font size above it to half below. Example: height 1800 and font 48 give baseline
        // 1200 and area 1152 to 1224.
        float y = height * 2 / 3f;
        canvas.drawText(recommendBook.bookName + "  " + recommendBook.author, width / 18f, y, paint);
        nextPageArea = new RectF(0, y - factory.getFontSize(), width, y + factory.getFontSize() / 2);
        nextPageAction = chapter;
    }

    // ---------------- 封面信息的位置 ----------------

    public ViewGroup getCoverParent() {
        // The cover is laid on the PageView's parent, aligned with the PageView's top.
        return (ViewGroup) pageView.getParent();
    }

    public int getFlipCoverPos() {
        return pageView.getTop();
    }

    public int getScrollCoverPos() {
        // Subtracts the scroll so the cover moves up with the page. Example: top 100, scrolled 40,
        // gives 60.
        return pageView.getTop() - scrollOffset;
    }
}
