/*
 * Shows one book page and hands drawing, touch handling and scroll updates to a single
 * PageAnimation, chosen by the page mode. A PageController lays out and loads the page bitmaps.
 * onSizeChanged stores the view size, builds the animation and passes the size to the controller,
 * so initReader must have created the controller before the first layout. Taps in the controller's
 * previous and next areas, and taps in the centre of the page, go to the TouchListener; drags go
 * to the animation. The animation's listener checks both the TouchListener and the controller
 * before a turn and calls finishPageTurn once the turn ends.
 */
package com.ralnelin.reader.readpage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.listener.ProgressStateListener;
import com.ralnelin.reader.readpage.animation.CoverPageAnimation;
import com.ralnelin.reader.readpage.animation.NonePageAnimation;
import com.ralnelin.reader.readpage.animation.PageAnimation;
import com.ralnelin.reader.readpage.animation.RefreshablePageAnimation;
import com.ralnelin.reader.readpage.animation.ScrollPageAnimation;
import com.ralnelin.reader.readpage.animation.SimulationPageAnimation;
import com.ralnelin.reader.util.ScreenUtils;
import com.ralnelin.reader.widget.LoadingContentView;

/**
 * 书籍阅读的翻页控件，支持多种翻页模式
 */
public class PageView extends View {

    private static final String TAG = "BookPageWidget";

    /**
     * These mode values pick the animation class in setPageMode; any other value falls back to the
     * simulation animation.
     */
    public static final int MODE_SIMULATION = 0;
    public static final int MODE_COVER = 1;
    public static final int MODE_SCROLL = 2;
    public static final int MODE_NONE = 3;

    private int viewWidth = 0;
    private int viewHeight = 0;

    /**
     * Touch-down position; isMoved becomes true once a drag passes the system touch slop and is
     * reset on the next down.
     */
    private int startX = 0;
    private int startY = 0;
    private boolean isMoved = false;
    private TouchListener touchListener;

    private int bgColor = 0xffcec29c;

    private PageAnimation animation;
    private int pageMode = MODE_SIMULATION;

    private Context context;
    private PageController pageController;
    private boolean touchable = true;

    /**
     * Set after the first size callback has given the controller its dimensions; isReady reports
     * it.
     */
    private boolean sizeReady = false;

    public PageView(Context context) {
        this(context, null);
        this.context = context;
    }

    public PageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context = context;
    }

    public PageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;

        // Builds the animation now that the size is known, because setPageMode skips construction
        // while either dimension is zero.
        setPageMode(pageMode);

        // pageController must already have been created by initReader when the view is first laid
        // out.
        pageController.prepareSize(w, h);

        sizeReady = true;
    }

    public void setPageMode(int pageMode) {
        this.pageMode = pageMode;

        // Before layout only the mode is stored, and onSizeChanged calls back in to build the
        // animation.
        if (viewWidth == 0 || viewHeight == 0) {
            return;
        }

        // 初始化动画
        switch (pageMode) {
            case MODE_SIMULATION:
                animation = new SimulationPageAnimation(viewWidth, viewHeight, PageView.this, animationListener);
                break;
            case MODE_COVER:
                animation = new CoverPageAnimation(viewWidth, viewHeight, PageView.this, animationListener);
                break;
            case MODE_SCROLL:
                // Only the scroll animation is given the controller as well as the view and the
                // listener.
                animation = new ScrollPageAnimation(viewWidth, viewHeight, 0, ScreenUtils.dp2px(context, 25.0F),
                        PageView.this, animationListener, pageController);
                break;
            case MODE_NONE:
                animation = new NonePageAnimation(viewWidth, viewHeight, PageView.this, animationListener);
                break;
            default:
                animation = new SimulationPageAnimation(viewWidth, viewHeight,PageView.this, animationListener);
                break;
        }
    }

    public Bitmap getNextPage() {
        // Returns null until the first layout has created an animation.
        if (animation == null) return null;
        return animation.getNextPage();
    }

    public Bitmap getBgBitmap() {
        if (animation == null) return null;
        return animation.getBgBitmap();
    }

    /**
     * In scroll mode, programmatic turns are refused with false; otherwise true is returned even
     * when turnPage finds no page to move to.
     */
    public boolean prePage() {
        if (animation instanceof ScrollPageAnimation) {
            return false;
        }
        turnPage(PageAnimation.Direction.PRE);
        return true;
    }

    public boolean nextPage() {
        if (animation instanceof ScrollPageAnimation) {
            return false;
        }
        turnPage(PageAnimation.Direction.NEXT);
        return true;
    }

    /**
     * Simulates a tap at a bottom corner: the right corner for next, the left for previous. Any
     * running animation is aborted, start and end are set to the same corner and the direction is
     * set. The animation starts only if canTurnToNext or canTurnToPre allows it; for example, on a
     * 1080x1920 view a next turn uses (1080,1920) for both points. The direction is set even when
     * the turn is refused.
     */
    private void turnPage(PageAnimation.Direction direction) {
        // Without a listener nothing happens, so neither check in canTurnTo* ever runs with it
        // missing.
        if (touchListener == null) return;
        abortAnimation();
        if (direction == PageAnimation.Direction.NEXT) {
            animation.setStartPoint(viewWidth, viewHeight);
            animation.setEndPoint(viewWidth, viewHeight);
            Boolean canNext = canTurnToNext();
            animation.setDirection(direction);
            if (!canNext) return;
        } else {
            animation.setStartPoint(0, viewHeight);
            animation.setEndPoint(0, viewHeight);
            animation.setDirection(direction);
            if (!canTurnToPre()) return;
        }
        animation.startAnimation();
        postInvalidate();
    }

    /**
     * 设置背景颜色
     */
    public void setBgColor(int color) {
        this.bgColor = color;
    }


    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The background is painted first so that any part the animation leaves uncovered shows
        // this colour.
        canvas.drawColor(bgColor);
        animation.drawPage(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // When touch is disabled, every event except DOWN is swallowed; DOWN still passes so that
        // touchable can be read again from isTouchEnabled.
        if (!touchable && event.getAction() != MotionEvent.ACTION_DOWN) return true;

        final int x = (int) event.getX();
        final int y = (int) event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A down inside the previous or next area reports that area's action and returns
                // false, so the view gets no further events from this gesture and no drag starts.
                if (pageController.prePageArea != null && pageController.prePageArea.contains(x, y)) {
                    if (touchListener != null)
                        touchListener.onAreaClick(pageController.prePageAction);
                    return false;
                }
                if (pageController.nextPageArea != null && pageController.nextPageArea.contains(x, y)) {
                    if (touchListener != null)
                        touchListener.onAreaClick(pageController.nextPageAction);
                    return false;
                }
                startX = x;
                startY = y;
                isMoved = false;
                // touchListener must be set by this point, because this call has no null check.
                touchable = touchListener.isTouchEnabled();
                animation.onTouchEvent(event);
                break;
            case MotionEvent.ACTION_MOVE: {
                // 判断是否大于最小滑动值。
                int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

                if (!isMoved) {
                    // For example, with a slop of 8px, down at (100,500) and a move to (105,510):
                    // dy is 10 > 8, so isMoved becomes true and later moves reach the animation.
                    isMoved = Math.abs(startX - event.getX()) > slop || Math.abs(startY - event.getY()) > slop;
                }

                // 如果移动了，则交给动画处理
                if (touchListener != null && !touchListener.isMenuShowing() && isMoved) {
                    animation.onTouchEvent(event);
                }
                break;
            }
            case MotionEvent.ACTION_UP:
                // A tap that never moved and lands in the middle third is a centre click and is
                // not passed on to the animation. On a 1080x1920 view that area runs from
                // (360,640) to (720,1280).
                if (!isMoved) {
                    if (centerRect == null) {
                        // Built lazily on the first tap from the size at that moment, and not
                        // rebuilt after later size changes.
                        centerRect = new RectF(viewWidth / 3, viewHeight / 3, viewWidth * 2 / 3, viewHeight * 2 / 3);
                    }
                    if (centerRect.contains(x, y)) {
                        if (touchListener != null) {
                            touchListener.onCenterClick();
                        }
                        return true;
                    }
                }

                // Any other up ends the drag or tap inside the animation, unless the menu is open.
                if (touchListener != null && !touchListener.isMenuShowing()) {
                    animation.onTouchEvent(event);
                }
                break;
            default:
        }
        return true;
    }

    private RectF centerRect = null;

    /**
     * 是否可以翻到下一页
     */
    private boolean canTurnToNext() {
        // A turn needs both the listener and the controller to allow it; the controller is asked
        // only after the listener says yes, and a missing listener gives false.
        Boolean b1 = false;
        if (touchListener != null) {
            b1 = touchListener.hasNextPage();
            if (b1) {
                b1 = pageController.hasNextPage();
            }
        }
        return b1;
    }

    /**
     * 是否可以翻到上一页
     */
    private boolean canTurnToPre() {
        // This is the same two-step check as canTurnToNext, applied to the previous page.
        Boolean b1 = false;
        if (touchListener != null) {
            b1 = touchListener.hasPrePage();
            if (b1) {
                b1 = pageController.hasPrePage();
            }
        }
        return b1;
    }

    @Override
    public void computeScroll() {
        // Runs on each frame so the animation can advance its own scrolling before the base class
        // runs.
        animation.computeScroll();
        super.computeScroll();
    }

    public void abortAnimation() {
        animation.abort();
    }

    public boolean isReady() {
        return sizeReady;
    }

    public boolean isAnimating() {
        return animation.isRunning();
    }

    public void setTouchListener(TouchListener touchListener) {
        this.touchListener = touchListener;
    }

    /**
     * Passed to every animation. Its page checks reuse canTurnToPre and canTurnToNext, and when a
     * turn ends it notifies the TouchListener before the controller finishes the turn.
     */
    private PageAnimation.PageAnimationListener animationListener = new PageAnimation.PageAnimationListener() {
        @Override
        public boolean hasPrePage() {
            return canTurnToPre();
        }

        @Override
        public boolean hasNextPage() {
            return canTurnToNext();
        }

        @Override
        public void onAnimationEnd() {
            touchListener.onAnimationEnd();
            pageController.finishPageTurn();
        }
    };

    public void refreshPage() {
        // Refreshable animations are refreshed first; then the current book is loaded again into
        // the next-page bitmap without jumping.
        if (animation instanceof RefreshablePageAnimation) {
            ((RefreshablePageAnimation) animation).refresh();
        }
        pageController.loadPage(getNextPage(), false, pageController.getCurrentBook());
    }

    public void openBook(BookInfo currentBook) {
        // A scroll animation has its scroll position reset before the book is loaded without
        // jumping.
        if (animation instanceof ScrollPageAnimation) {
            ((ScrollPageAnimation) animation).resetScroll();
        }
        loadBook(false, currentBook);
    }

    public void loadBook(boolean jumpNext, BookInfo currentBook) {
        pageController.loadPage(getNextPage(), jumpNext, currentBook);
    }

    public PageController initReader(boolean isVertical, LoadingContentView loadingView, ProgressStateListener listener) {
        // The controller is created once and only for non-vertical reading; for vertical reading
        // this returns the existing controller, or null if none exists yet.
        if (pageController == null && !isVertical) {
            pageController = new BookPageController(context, this, loadingView, listener);
        }
        return pageController;
    }

    public interface TouchListener {
        boolean hasPrePage();

        boolean hasNextPage();

        void onAnimationEnd();

        void onBookSelected(BookInfo selectedBook);

        boolean isTouchEnabled();

        boolean isMenuShowing();

        void onCenterClick();

        void onAreaClick(int action);
    }
}
