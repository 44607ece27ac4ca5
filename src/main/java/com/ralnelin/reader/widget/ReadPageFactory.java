/*
 * Splits one chapter's text, read from a memory-mapped file, into screen pages and draws them on
 * an Android Canvas with a header and a footer. openChapter maps the chapter file and loads any
 * cached page-end byte offsets into pageStarts. buildPageLines then reads paragraphs forward from
 * bufEnd, wraps them by character count until the vertical space runs out, and extends pageStarts;
 * drawPage paints those lines. nextPage and prevPage move the byte window [bufBegin, bufEnd) and
 * open the neighbouring chapter at a chapter edge. rewindBuffer and computePrevBegin find where a
 * previous page starts, either from pageStarts or by laying text out again.
 */
package com.ralnelin.reader.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.BookMenu;
import com.ralnelin.reader.been.setting.ReadBg;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.util.FileUtils;
import com.ralnelin.reader.util.LogUtils;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Vector;

public class ReadPageFactory {
    // 默认的显示参数设置
    private static final int MARGIN_DIVISOR = 18; //左右与边缘的距离
    /**
     * The title text size is contentWidth / 14. For a 1080 px wide page, marginX is 60,
     * contentWidth is 960 and the title size is about 68.6.
     */
    private static final int TITLE_DIVISOR = 14;  //标题大小
    private static final int SMALL_TEXT_DIVISOR = 26; // 一些小字体的大小
    /**
     * Rebuilt by updatePercent on each drawPage from bufEnd / fileLength, for example "25.0%".
     */
    public String percentText;//阅读进度百分比
    // 当前页的状态
    private float marginX = 0;  //左右与边缘的距离
    /**
     * Set to 2.5 × smallTextSize, about 92.3 for a 1080 px width. It is the top of the body text
     * and also the distance of the bottom limit from the page's lower edge.
     */
    private float marginY = 0;  //上下与边缘的距离
    // 上下文
    private Context mContext;
    public String timeText;//时间
    // 页面宽
    private int mWidth;
    // 页面高
    private int mHeight;
    // 文件内容长度
    public int fileLength = 0;
    //(换行)每页可以显示的最大行数
    private int linesPerPage;
    /**
     * Byte offsets into mappedBuffer. The current page covers [bufBegin, bufEnd), and bufEnd is
     * where the next buildPageLines pass starts reading.
     */
    public int bufBegin = 0;
    public int bufEnd = 0;
    // 文字画笔
    private Paint bodyPaint;
    // 小字画笔
    private Paint infoPaint;
    // 线画笔
    private Paint dividerPaint;
    // 标题画笔
    private Paint titlePaint;
    // 调试画笔
    private Paint debugPaint;
    // 缓冲区字节保存
    private MappedByteBuffer mappedBuffer = null;
    // 页行存储器
    private Vector<String> pageLines = new Vector<String>();
    // 最大 / 最小显示行的距离(包括字间距)
    private float visibleHeight;
    // 最大可绘制区域宽度
    private float contentWidth;
    // 章节字符的编码
    private String charset = "UTF-8";
    // 背景图片
    private Bitmap background = null;
    // 当前章节对象
    public BookMenu currentMenu;
    // 显示的信息
    public float fontSize = 0;     // 文字显示大小
    /**
     * smallTextSize is contentWidth / 26, about 36.9 at 1080 px width; lineSpacing is 0.8 ×
     * marginX, which is 48 at 1080 px.
     */
    private float smallTextSize = 0;   // 小字显示大小
    private float lineSpacing = 0; // 行间距
    private int themeIndex = 0;     // 当前主题索引
    // 主题颜色
    private int textColor = 0xff000000;
    private int infoColor = 0xff000000;
    /**
     * Drawn as a flat fill only when background is null; image themes leave this value as it was.
     */
    public int bgColor = 0xfff0f0f0;
    // 当前章节数
    public int chapterIndex = 1;
    // 当前页是否有标题
    private boolean hasTitle = false;
    private int titleColor = 0xff000000;
    // 标题行数
    private int titleLineCount = 1;
    // 标题文字大小
    private float titleTextSize = 60;
    // 当前章节每页的起始位置
    private List<Integer> pageStarts = new ArrayList<>();
    // 绘制调试用的
    private boolean debugEnabled = false;
    /**
     * Supplies bookId for the chapter and page-cache paths, and bookName for the header.
     */
    private BookInfo bookInfo;
    /**
     * Chapter list. Its size is the chapter count for paging and for the "n/total" header, and
     * findMenuId searches it for currentMenu.
     */
    private List<BookMenu> menus;
    //懒加载Gson
    private Gson gson;
    //自定义字体
    private Typeface typeface;
    /**
     * Extra gap of 1.25 × lineSpacing added before each line that starts with two full-width
     * spaces; it is set in applyFontSize.
     */
    private float paragraphSpacing;
    /**
     * Baseline of the last line drawn by drawContent, which isShortLastPage compares against a
     * third of the height.
     */
    private float lastLineY;//最后一行y坐标

    public void setTimeText(String timeText) {
        this.timeText = timeText;
    }

    /**
     * The order of the steps matters. Margins come first because contentWidth feeds the title size
     * and the paints. initSpacing needs smallTextSize from initPaints, and applyFontSize needs
     * marginX, marginY and lineSpacing. The theme comes last because it recolours the bodyPaint
     * that applyFontSize creates. The font is loaded first so that every paint can pick up the
     * typeface.
     */
    public ReadPageFactory(int w, int h, int fontSize, int themePos, Context context, BookInfo bookInfo, List<BookMenu> menus) {
        this.mWidth = w;
        this.mHeight = h;
        this.bookInfo = bookInfo;
        this.mContext = context;
        this.menus = menus;
        //加载自定义字体
        loadCustomFont(context);
        //使用屏幕宽度动态计算,适配大屏手机
        initMargins();
        initTitleSize();
        initPaints();
        initSpacing();
        initLineSpacing();
        applyFontSize(fontSize);
        setThemeIndex(themePos);
    }

    /**
     * @todo 绘制整页
     */
    public void drawPage(Canvas canvas) {
        //内容
        drawContent(canvas);
        //调试框
        drawDebugFrame(canvas);
        //进度文字
        drawPercent(canvas);
        //书籍信息
        drawBookName(bookInfo.bookName, canvas);
        //时间
        drawTime(canvas);
        //标题
        drawTitle(currentMenu, canvas);
        //进度栏
        drawProgress(canvas);
        // Runs after drawContent, so the percentage reflects the bufEnd of a layout that
        // drawContent may just have built.
        updatePercent();
        canvas.save();
    }

    /**
     * @todo 提取当前页开头几行文字
     */
    public String getPreviewText() {
        // Gathers at most the first four lines of the page, because the loop breaks once size
        // passes 3. It trims them, drops full-width spaces and joins them with no separator.
        StringBuffer sb = new StringBuffer();
        Vector<String> lines = new Vector<String>();
        for (String s : pageLines) {
            lines.add(s);
            if (lines.size() > 3) {
                break;
            }
        }
        for (String text : lines) {
            text = text.trim();
            text = text.replace("　", "");
            sb.append(text);
        }
        return sb.toString();
    }

    /**
     * Tiles the bitmap from the top-left corner. The variable row steps along x by the bitmap
     * width and column steps along y by its height, so a 400 px wide tile on a 1080 px page is
     * placed at x = 0, 400 and 800. It needs a non-null background, which drawContent checks
     * before calling it.
     */
    public void drawBackground(Canvas canvas) {
        Bitmap bg = background;
        Paint paint = new Paint();
        int w = bg.getWidth();
        int h = bg.getHeight();
        int row = 0; //行
        while (row < mWidth) //平铺在屏幕上，从屏幕的0,0到右边
        {
            int column = 0;  //列
            while (column < mHeight) //平铺在屏幕上，从屏幕的0,0到底部
            {
                canvas.drawBitmap(bg, row, column, paint);
                column = column + h;
            }
            row = row + w;
        }
    }

    public void applyFontSize(int fontsize) {
        // A size of zero or less falls back to marginX, for example 60 on a 1080 px page.
        if (fontsize > 0)
            this.fontSize = fontsize;
        else
            this.fontSize = marginX;
        bodyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bodyPaint.setTextAlign(Align.LEFT);
        bodyPaint.setTextSize(getFontSize());
        bodyPaint.setColor(textColor);
        bodyPaint.setTypeface(hasCustomTypeface() ? typeface : Typeface.MONOSPACE);

        // visibleHeight = mHeight − 1.5 × marginY; for 1920 × 1080 that is 1920 − 138.5 = 1781.5.
        visibleHeight = mHeight - (3 * marginY / 2);
        // 重置行数
        float perSetWordsHeight = getFontSize() + getLineSpacing();
        //段落之间的距离
        paragraphSpacing = 1.25f * getLineSpacing();
        // With font 60 and spacing 48, each line takes 108 px, so 1781.5 / 108 gives 16 lines per
        // page. Only computePrevBegin reads this count; buildPageLines measures pixels instead.
        linesPerPage = (int) (visibleHeight / perSetWordsHeight);
    }

    /**
     * @todo 画笔
     */
    private void initPaints() {
        // smallTextSize is first set here, so initSpacing, which reads it, has to run after this
        // method.
        smallTextSize = contentWidth / SMALL_TEXT_DIVISOR;
        //书籍名称、时间、进度等小字
        infoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        infoPaint.setTextAlign(Align.LEFT);
        infoPaint.setTextSize(smallTextSize);
        infoPaint.setColor(infoColor);
        infoPaint.setTypeface(hasCustomTypeface() ? typeface : Typeface.MONOSPACE);

        // Reads titleTextSize, so initTitleSize has to run before this method.
        titlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);  //章节标题
        titlePaint.setTextAlign(Align.LEFT);
        titlePaint.setTextSize(titleTextSize);
        titlePaint.setColor(titleColor);
        titlePaint.setTypeface(hasCustomTypeface() ? typeface : Typeface.MONOSPACE);

        debugPaint = new Paint(Paint.ANTI_ALIAS_FLAG);  //调试
        debugPaint.setTextAlign(Align.LEFT);
        debugPaint.setTextSize(titleTextSize);
        debugPaint.setColor(Color.RED);
        debugPaint.setTypeface(hasCustomTypeface() ? typeface : Typeface.MONOSPACE);
    }

    private void initTitleSize() {
        titleTextSize = contentWidth / TITLE_DIVISOR;
    }

    /**
     * @todo 设置左右边距
     */
    private void initMargins() {
        // Both margins are 1/18 of the width, and contentWidth is what remains between them;
        // initTitleSize and initPaints depend on it.
        marginX = mWidth / (float) MARGIN_DIVISOR;
        contentWidth = mWidth - (2 * marginX);
    }

    /**
     * @todo 设置上下间距
     */
    private void initSpacing() {
        // Depends on smallTextSize, so it has to follow initPaints.
        marginY = smallTextSize * 2.5f;
    }

    private void initLineSpacing() {
        lineSpacing = marginX * 0.8f;
    }

    /**
     * @todo 画标题
     */
    private void drawTitle(BookMenu lpBannerGallery, Canvas canvas) {
        // Skipped when the page is at the chapter end and the current menu carries contentLittle
        // text.
        if (!isEmptyContent()) {
            float titleY = (mHeight - (int) getFooterOffset());
            infoPaint.setColor(infoColor);
            // Reserves room on the footer's left for the time text plus one margin.
            int nTimeWidth = (int) infoPaint.measureText(timeText) + (int) marginX;
            StringBuilder sb = new StringBuilder();
            sb.append("timeWidth-->");
            sb.append(nTimeWidth);
            if (lpBannerGallery != null) {
                int nTotalWidth = mWidth; //页面总宽度
                //章节名过长时截断
                String name = StringUtils.ellipsize(lpBannerGallery.menuName, 16);
                // Reserves room on the right using "999.9%", the widest percentage text, plus one
                // margin.
                int nPercentWidth = (int) infoPaint.measureText("999.9%") + (int) marginX;
                sb.append(" nPercentWidth-->").append(nPercentWidth);
                int nNameWidth = (int) infoPaint.measureText(name);
                sb.append(" nNameWidth-->").append(nNameWidth);
                // Centres the chapter name in the free gap between the time and the percentage.
                // With width 1080, time 150, percent 200 and name 300, the gap is 430, so x = 150
                // + 215 = 365 and the name ends 215 px before the percentage.
                int nTempWidth = (nTotalWidth - nPercentWidth - nTimeWidth - nNameWidth);
                nTotalWidth = nTimeWidth + nTempWidth / 2;
                sb.append(" titleWidth-->").append(nTotalWidth);
                canvas.drawText(name, nTotalWidth, titleY, infoPaint);
            } else {
                canvas.drawText("", nTimeWidth, titleY, infoPaint);
            }
            LogUtils.log(sb.toString());
        }
    }

    /**
     * @todo 画线
     */
    private void drawDivider(Canvas canvas) {
        // Built once on first use, with the infoColor current at that moment. The stroke is 2 px
        // on pages wider than 480 px and 1 px otherwise.
        if (dividerPaint == null) {
            dividerPaint = new Paint();
            dividerPaint.setStyle(Style.STROKE);
            dividerPaint.setColor(infoColor);
            if (mWidth > 480)
                dividerPaint.setStrokeWidth(2);
            else
                dividerPaint.setStrokeWidth(1);
        }
        // Horizontal rule between the margins at y = 2 × smallTextSize, just under the header
        // text.
        canvas.drawLine(marginX, (smallTextSize * 2), mWidth - marginX, (smallTextSize * 2), dividerPaint);
    }

    /**
     * @todo 画正文
     */
    private void drawContent(Canvas canvas) {
        debugPaint.setColor(Color.BLACK);
        //调用分页逻辑
        if (0 == pageLines.size()) {
            pageLines = buildPageLines();
        }
        // An empty page draws nothing here, not even the background.
        if (pageLines.size() > 0) {
            if (background == null) {
                canvas.drawColor(bgColor);
            } else {
                drawBackground(canvas);
            }
            // y tracks the baseline and starts at marginY; each line adds its own height before
            // drawing, which mirrors the accounting in buildPageLines.
            float y = marginY;
            drawHLine(canvas, y);
            drawHLine(canvas, mHeight - y);
            debugPaint.setColor(Color.BLUE);
            for (int i = 0; i < pageLines.size(); i++) {
                if (hasTitle) {
                    // The first titleLineCount lines are title rows, measured with titleTextSize
                    // and drawn with titlePaint.
                    if (i < titleLineCount) {
                        //标题
                        y += titleTextSize;
                        //换行
                        if (i > 0) {
                            y += getLineSpacing();
                        }
                        bodyPaint.setTextAlign(Align.LEFT);
                        drawHLine(canvas, y);
                        canvas.drawText(pageLines.get(i), marginX, y, titlePaint);
                    } else {
                        y = drawParagraph(canvas, y, i);
                    }
                } else {
                    y = drawParagraph(canvas, y, i);
                }
                lastLineY = y;
            }
        }
    }

    /**
     * Advances y in the same way buildPageLines did when it laid the page out: font size, plus
     * line spacing after the first line, plus paragraphSpacing before an indented line. If these
     * two ever differ, drawn text can pass the bottom limit or leave gaps. It returns the new
     * baseline.
     */
    private float drawParagraph(Canvas canvas, float y, int i) {
        y += getFontSize();
        if (i > 0) {
            y += getLineSpacing();
        }
        String strLine = pageLines.get(i);
        boolean has2blank = startsWithIndent(strLine);
        if (has2blank && i > 0) {
            //段落与段落之间的间距
            y += paragraphSpacing;
        }
        //内容
        // 内容不够的补全角空格
        int countFont = (int) (contentWidth / fontSize); //表示每行写几个字
        // Pads short lines with full-width spaces up to the per-line count. At 960 px width and
        // font 60, the count is 16, so a 10-character line gets 6 spaces.
        int onLine = (int) (countFont - strLine.length()); //判断文字是不是到边了
        for (int j = 0; j < onLine; j++) {
            strLine += "　";
        }
        // StringUtils.needsJustify decides between drawing character by character with spread
        // spacing and drawing the whole line left-aligned.
        if (StringUtils.needsJustify(strLine))
            drawJustifiedText(canvas, strLine, y, bodyPaint);
        else {
            bodyPaint.setTextAlign(Align.LEFT);
            canvas.drawText(strLine, marginX, y, bodyPaint);
        }
        drawHLine(canvas, y);
        return y;
    }

    private void drawPercent(Canvas canvas) {
        infoPaint.setColor(infoColor);
        String strPercent = "";
        DecimalFormat df = new DecimalFormat("#0.0");
        // Share of the chapter's bytes up to bufEnd; bufEnd 3000 of 12000 formats as "25.0%".
        double nPercent = (float) (bufEnd * 1.0 / fileLength) * 100;   //已读字节的百分比
        strPercent = df.format(nPercent);
        strPercent += "%";
        // Draws the percentage in the right-hand slot that drawTitle also reserves, so the two
        // never overlap.
        int nPercentWidth = (int) infoPaint.measureText("999.9%") + (int) marginX;
        canvas.drawText(strPercent, mWidth - nPercentWidth, mHeight - (int) getFooterOffset(), infoPaint);
    }

    private void drawBookName(String bookName, Canvas canvas) {
        // Header baseline at 4/3 × smallTextSize, about 49 px at 1080 px width. drawProgress uses
        // the same baseline on the right.
        float strHeight = smallTextSize + (smallTextSize / 3);
        infoPaint.setColor(infoColor);
        if (bookName != null)
            canvas.drawText(bookName, marginX, strHeight, infoPaint);
        else
            canvas.drawText("", marginX, strHeight, infoPaint);
    }

    /**
     * @todo 画时间
     */
    private void drawTime(Canvas canvas) {
        infoPaint.setColor(infoColor);
        int nTimeWidth = (int) marginX;
        // Footer baseline, getFooterOffset above the bottom edge and shared with drawTitle and
        // drawPercent.
        int TimetHeight = mHeight - (int) getFooterOffset();
        if (timeText != null) {
            canvas.drawText("", nTimeWidth, TimetHeight, infoPaint);
            canvas.drawText(timeText, nTimeWidth, TimetHeight, infoPaint);
        }
    }

    /**
     * @todo 画时钟
     */
    @SuppressLint("SimpleDateFormat")
    private void drawClock(Canvas canvas) {
        // Formats the current time as 24-hour "HH:mm" and right-aligns it inside the right margin
        // at y = 2 × smallTextSize.
        String time = new SimpleDateFormat("HH:mm").format(new Date());
        canvas.drawText(time, mWidth - (int) infoPaint.measureText(time) - 1 - marginX, smallTextSize * 2, infoPaint);
    }

    private void drawProgress(Canvas canvas) {
        if (menus != null) {
            // Shows the chapter position as, for example, "3/120", right-aligned one pixel inside
            // the right margin.
            String progress = chapterIndex + "" + "/" + menus.size();
            canvas.drawText(progress, mWidth - (int) infoPaint.measureText(progress) - 1 - marginX, smallTextSize + (smallTextSize / 3), infoPaint);
        }
    }

    private void drawDebugFrame(Canvas canvas) {
        // Debug overlays are drawn only after toggleDebug has switched them on.
        if (!debugEnabled) {
            return;
        }
        debugPaint.setColor(Color.RED);
        //最外边
        canvas.drawLine(marginX, 0, marginX, mHeight, debugPaint);
        canvas.drawLine(mWidth - marginX, 0, mWidth - marginX, mHeight, debugPaint);
        Rect rtWidth = new Rect();
        int left = 0;
        //画出左侧信息框
        infoPaint.getTextBounds(bookInfo.bookName, left, bookInfo.bookName.length(), rtWidth);
        int top = (int) (smallTextSize + (smallTextSize / 3));
        int x = (int) marginX;
        rtWidth.offset(x, top);
        canvas.drawRect(rtWidth, debugPaint);
        drawHLine(canvas, smallTextSize / 3);
        drawHLine(canvas, top);
        //时间信息框
        Rect rtTimeWidth = new Rect();
        infoPaint.getTextBounds(timeText, left, timeText.length(), rtTimeWidth);
        int bottom = mHeight - (int) getFooterOffset();
        int y = bottom;
        int line4X = (int) marginX;
        drawHLine(canvas, y);
        rtTimeWidth.offset(line4X, y);
        canvas.drawRect(rtTimeWidth, debugPaint);
        drawHLine(canvas, y);
        float y3 = bottom - smallTextSize;
        drawHLine(canvas, y3);
        // Two verticals bound the middle third of the page; at width 1080 the step is 360 and the
        // lines are at x = 360 and 720.
        int step = mWidth / 3;
        float[] lines = {mWidth / 2 - step / 2, 0, mWidth / 2 - step / 2, mHeight,
                mWidth / 2 + step / 2, 0, mWidth / 2 + step / 2, mHeight};
        canvas.drawLines(lines, debugPaint);
    }

    /**
     * Draws a full-width guide at a baseline, in debug mode only; the layout code calls it freely.
     */
    private void drawHLine(Canvas canvas, float y) {
        if (debugEnabled) {
            float start = 0;
            canvas.drawLine(start, y, mWidth, y, debugPaint);
        }
    }

    private float getFooterOffset() {
        // Footer baseline offset, read from the dp_10 dimension resource on each call.
        return mContext.getResources().getDimension(R.dimen.dp_10);
    }

    /**
     * Clears pageStarts before anything else, so offsets from the previous chapter never leak in.
     * When no menu entry or no file is found, fileLength becomes 0, and buildPageLines then yields
     * no lines.
     */
    public void openChapter(final int chapterPosition) throws IOException {
        this.chapterIndex = chapterPosition;
        pageStarts.clear();
        LogUtils.logFormat("openBook currentMenuId====%d", chapterIndex);
        // findMenuId also leaves currentMenu pointing at the last entry it inspected, and later
        // title drawing and layout use that entry.
        int realMenuId = findMenuId(chapterPosition);
        if (realMenuId > 0) {
            String strFilePath = String.format(Locale.getDefault(), "%s/bookcon/%d/%d.t", AppConfig.ROOT_DIR, bookInfo.bookId, chapterPosition);
            File menuFile = new File(strFilePath);
            boolean exists = menuFile.exists();
            LogUtils.logFormat("menuFile.exists====%b", exists);
            if (exists) {
                long length = menuFile.length();// 获取文件大小
                fileLength = (int) length;
                // Maps the whole chapter read-only; every read in readNextLine and readPrevLine
                // goes through this buffer.
                mappedBuffer = new RandomAccessFile(menuFile, "r").getChannel().map(FileChannel.MapMode.READ_ONLY, 0, length);
                File pageNumFile = ReaderUtils.getPageNumFile(bookInfo.bookId, chapterPosition);
                exists = pageNumFile.exists();
                LogUtils.logFormat("pageNumFile.exists:%s", exists);
                if (exists) {
                    String pageNumJson = FileUtils.readFile(pageNumFile.getAbsolutePath());
                    // An empty cache or "[]" leaves pageStarts empty, so the page chain is rebuilt
                    // as pages are laid out.
                    if (!TextUtils.isEmpty(pageNumJson) && !"[]".equals(pageNumJson)) {
                        initGson();
                        // The cache holds a JSON list of page-end byte offsets, as written by
                        // saveChapterPageStarts.
                        List<Integer> pageNumList = gson.fromJson(pageNumJson, new TypeToken<List<Integer>>() {
                        }.getType());
                        if (!pageNumList.isEmpty()) {
                            pageStarts.addAll(pageNumList);
                        }
                    }
                    LogUtils.logFormat("pageNumFile.Content:%s,pageNumList:%s", pageNumJson, pageStarts);
                }
            } else {
                fileLength = 0;
                mappedBuffer = null;
            }
        } else {
            fileLength = 0;
            mappedBuffer = null;
        }
    }

    /**
     * @todo 查找章节的实际ID
     */
    protected int findMenuId(int chapterRealId) {
        // Starts at index chapterRealId − 1, which assumes that menuId equals position + 1. It
        // steps down while ids are larger and up while they are smaller. Once it has stepped down,
        // a smaller id ends the search. For ids [1,2,4,5], looking for 4 goes from index 3 (id 5)
        // to index 2 and succeeds; looking for 3 goes from id 4 down to id 2, then stops and
        // returns 0.
        int result = 0;
        if (menus.size() >= chapterRealId - 1) {
            int currentPos = chapterRealId - 1;
            boolean movedDown = false;
            while (currentPos < menus.size()) {
                currentMenu = menus.get(currentPos);
                if (currentMenu != null && currentMenu.menuId == chapterRealId) {
                    result = currentMenu.menuId;
                    break;
                } else if (currentMenu.menuId > chapterRealId) {
                    movedDown = true;
                    currentPos--;
                } else {
                    if (movedDown) break;
                    currentPos++;
                }
            }
        }
        return result;
    }

    private void updatePercent() {
        DecimalFormat df = new DecimalFormat("#0.0");
        // Same computation as drawPercent, but the result is stored in percentText for callers
        // instead of being drawn.
        double nPercent = (float) (bufEnd * 1.0 / fileLength) * 100;   //已读字节的百分比
        percentText = df.format(nPercent);
        percentText += "%";
    }

    public String getPercentText() {
        return percentText;
    }

    public float getStartProgress() {
        // Fractions of the chapter in the range 0 to 1, based on the page's start and end byte
        // offsets.
        return (float) (bufBegin * 1.0 / fileLength);
    }

    public float getEndProgress() {
        return (float) (bufEnd * 1.0 / fileLength);
    }

    /**
     * @todo 读取上一段
     */
    protected byte[] readPrevLine(int pos) {
        // Walks backward from pos to the start of the paragraph that ends at pos and returns bytes
        // [i, pos). For UTF-16 it tests two-byte newline units in the stated byte order. For all
        // other charsets it tests single bytes.
        int i;
        byte b0, b1;
        if (charset.equals("UTF-16LE")) {
            i = pos - 2;
            while (i > 0) {
                b0 = mappedBuffer.get(i);
                b1 = mappedBuffer.get(i + 1);
                // The i != pos − 2 test ignores the newline that ends the previous paragraph right
                // at pos, so the scan finds the newline before it.
                if (b0 == 0x0a && b1 == 0x00 && i != pos - 2) {
                    i += 2;
                    break;
                }
                i--;
            }

        } else if (charset.equals("UTF-16BE")) {
            i = pos - 2;
            while (i > 0) {
                b0 = mappedBuffer.get(i);
                b1 = mappedBuffer.get(i + 1);
                if (b0 == 0x00 && b1 == 0x0a && i != pos - 2) {
                    i += 2;
                    break;
                }
                i--;
            }
        } else {
            i = pos - 1;
            while (i > 0) {
                b0 = mappedBuffer.get(i);
                // For "ab\ncd\n" with pos 6, the newline at 5 is skipped. The scan reaches the
                // newline at 2 and sets i = 3, so "cd\n" (3 bytes) is returned.
                if (b0 == 0x0a && i != pos - 1) {
                    i += 1;
                    break;
                }
                //判断是否是字面的\n换行
                if (mappedBuffer.get(i - 1) == 0x6e && mappedBuffer.get(i - 2) == 0x5c) {
                    break;
                }
                i--;
            }
        }
        // Reaching offset 0 without a newline makes the paragraph start at the first byte of the
        // file.
        if (i < 0)
            i = 0;
        byte[] buf = new byte[pos - i];
        for (int j = 0; j < buf.length; j++) {
            buf[j] = mappedBuffer.get(i + j);
        }
        return buf;
    }

    /**
     * @todo 读取下一段
     */
    protected byte[] readNextLine(int pos) {
        // Reads forward from pos through the paragraph terminator, including the terminator, and
        // returns bytes [pos, nIndex). At pos == fileLength it returns an empty array, which
        // callers add to their offset without effect.
        byte b0, b1;
        int nIndex;
        if (charset.equals("UTF-16LE")) {
            nIndex = pos;
            while (nIndex < fileLength - 1) {
                b0 = mappedBuffer.get(nIndex++);
                b1 = mappedBuffer.get(nIndex++);
                // UTF-16 reads whole two-byte units, so a newline is matched only on a unit
                // boundary that is even relative to pos.
                if (b0 == 0x0a && b1 == 0x00) {
                    break;
                }
            }
        } else if (charset.equals("UTF-16BE")) {
            nIndex = pos;
            while (nIndex < fileLength - 1) {
                b0 = mappedBuffer.get(nIndex++);
                b1 = mappedBuffer.get(nIndex++);
                if (b0 == 0x00 && b1 == 0x0a) {
                    break;
                }
            }
        } else {
            nIndex = pos;
            while (nIndex < fileLength) {
                byte b0n1 = mappedBuffer.get(nIndex++);
                //记行时一行作为一个累加\n
                if (b0n1 == 0x0a) {
                    break;
                }
                //字面的\r换行
                if (b0n1 == 0x5c && mappedBuffer.get(nIndex++) == 0x72) {
                    byte b1n1 = mappedBuffer.get(nIndex++);
                    if (b1n1 == 0x5c) {
                        b1n1 = mappedBuffer.get(nIndex++);
                    }
                    break;
                }
            }
        }

        byte[] buf = new byte[nIndex - pos];
        for (int j = 0; j < buf.length; j++) {
            buf[j] = mappedBuffer.get(pos + j);
        }
        return buf;
    }

    /**
     * Finds where the previous chapter's last page starts. With cached ends [800,1650,2300], the
     * last page spans 1650..2300, so it returns 1650. Without at least two cached ends, it wraps
     * the whole chapter from byte 0 and records a page start each time the line count reaches a
     * page boundary. The last recorded start wins.
     */
    private int computePrevBegin() {
        if (pageStarts.size() > 1) {
            return pageStarts.get(pageStarts.size() - 2);
        }
        // 储存数组
        Vector<String> lines = new Vector<String>();
        // 每页可以显示的行数
        int prevLines = linesPerPage;
        //标题
        int countFont = (int) (contentWidth / titleTextSize); // 表示每行写几个字
        String strParagraph = currentMenu.menuName;
        int nPos = 0;
        while (strParagraph.length() > 0) {
            if (strParagraph.length() >= countFont) {
                lines.add(strParagraph.substring(0, countFont));
                strParagraph = strParagraph.substring(countFont);
            } else {
                lines.add(strParagraph.substring(0, strParagraph.length()));
                strParagraph = strParagraph.substring(strParagraph.length());
            }
        }
        // 需要显示的行数减去标题行数
        prevLines = linesPerPage - lines.size() + 1;
        //正文
        int nMultiPos = 0;
        while (nPos < fileLength) {
            byte[] buf = readNextLine(nPos);
            String strParagraphB = "";
            nPos += buf.length;
            try {
                strParagraphB = new String(buf, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String[] strC = StringUtils.splitLine(strParagraphB);
            strParagraphB = strC[0];
            String strTrim = strC[1];
            while (strParagraphB.length() > 0) {
                //内容
                int countFontA = (int) (contentWidth / fontSize); // 表示每行写几个字
                if (strParagraphB.length() > countFontA) {
                    lines.add(strParagraphB.substring(0, findBreakIndex(strParagraphB, countFontA)));
                    strParagraphB = strParagraphB.substring(findBreakIndex(strParagraphB, countFontA));
                } else {
                    lines.add(strParagraphB.substring(0, strParagraphB.length()));
                    strParagraphB = strParagraphB.substring(strParagraphB.length());
                }
                // At a boundary, the byte length of the unplaced text plus the part that splitLine
                // separated off is taken from nPos, which gives the byte where the next page
                // starts.
                if (prevLines == lines.size()) {
                    try {
                        if (strParagraphB.length() != 0) {
                            byte[] trim = (strParagraphB + strTrim).getBytes(charset);
                            nMultiPos = nPos - trim.length;
                        } else {
                            nMultiPos = nPos;
                        }
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    prevLines += linesPerPage;
                }
            }
        }
        return nMultiPos;
    }

    /**
     * @todo 分页逻辑
     */
    private Vector<String> buildPageLines() {
        // Lays out one page starting at bufEnd and advances bufEnd past every byte placed. Text
        // that does not fit is given back so the next page starts with it.
        String strParagraph = "";
        Vector<String> lines = new Vector<String>();
        hasTitle = false;
        float y = marginY;
        int pageStart = bufEnd;
        while (bufEnd < fileLength && !isOverflow(y)) {
            // The chapter title is laid out only on a page that starts at byte 0.
            if (bufEnd == 0) {
                //标题
                hasTitle = true;
                // Characters per title line; 960 / 68.6 gives 14, so a 20-character title takes 2
                // rows.
                int countFont = (int) (contentWidth / titleTextSize); // 表示每行写几个字
                strParagraph = currentMenu.menuName;
                while (strParagraph.length() > 0) {
                    y += titleTextSize;
                    int lineCount = lines.size();
                    if (lineCount > 0) y += getLineSpacing();
                    if (strParagraph.length() >= countFont) {
                        lines.add(strParagraph.substring(0, countFont));
                        strParagraph = strParagraph.substring(countFont);
                    } else {
                        lines.add(strParagraph.substring(0, strParagraph.length()));
                        strParagraph = strParagraph.substring(strParagraph.length());
                    }
                }
                titleLineCount = lines.size();
            }

            //内容
            //取一段字符
            byte[] buf = readNextLine(bufEnd);//每一段的字节
            bufEnd += buf.length; //从上一段的到下一段的
            try {
                strParagraph = new String(buf, charset); // 截开后的内容
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            //段首空白替换为两个全角空格作为缩进
            String[] strC = StringUtils.splitLine(strParagraph.replaceFirst("^\\s+", "　　"));
            strParagraph = strC[0];
            String strReturn = strC[1];
            int paraFirstLine = lines.size();
            while (strParagraph.length() > 0) {
                final int lineCountNew = lines.size();
                y += getFontSize();
                if (lineCountNew > 0) {
                    y += getLineSpacing();
                    //段落与段落之间加上行
                    boolean has2blank = startsWithIndent(strParagraph);
                    if (has2blank) {
                        y += paragraphSpacing;
                    }
                }
                // Stops as soon as the next line's baseline would pass the bottom limit. The text
                // not placed is handed back to bufEnd below.
                if (y > getBottomLimit()) {
                    break;
                }
                int countFont = (int) (contentWidth / fontSize); //计算每行可以写几个字
                if (strParagraph.length() >= countFont) {
                    // Text of exactly one line's length is taken whole, with no punctuation
                    // adjustment.
                    if (strParagraph.length() == countFont) {
                        lines.add(strParagraph.substring(0, countFont));
                        strParagraph = strParagraph.substring(countFont);
                        continue;
                    } else {
                        // findBreakIndex may push the break up to three characters further so
                        // closing punctuation stays on this line. With a count of 16 and "。”" at
                        // indexes 16–17, the break moves to 18.
                        lines.add(strParagraph.substring(0, findBreakIndex(strParagraph, countFont)));
                        strParagraph = strParagraph.substring(findBreakIndex(strParagraph, countFont));
                    }
                } else {
                    lines.add(strParagraph.substring(0, strParagraph.length()));
                    strParagraph = strParagraph.substring(strParagraph.length());
                }
            }
            //未放下的部分退回到下一页
            try {
                // The leftover text plus the part splitLine separated off is re-encoded, and its
                // byte length is taken off bufEnd; if no line of the paragraph was placed, its whole
                // original byte length is taken off instead. The next page then starts at or in
                // this paragraph.
                if (strParagraph.length() != 0) {
                    bufEnd -= lines.size() == paraFirstLine ? buf.length : (strParagraph + strReturn).getBytes(charset).length;
                }
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Adds bufEnd only when this page began at 0 or at a recorded end, and only if it is
        // larger than the last entry. This keeps pageStarts an ascending chain of consecutive page
        // ends from the chapter start. Pages reached through a backward estimate are not added.
        if (!pageStarts.contains(bufEnd) && (pageStart == 0 || pageStarts.contains(pageStart))) {
            if (pageStarts.isEmpty()) {
                pageStarts.add(bufEnd);
            } else {
                Integer lastPageNum = pageStarts.get(pageStarts.size() - 1);
                if (bufEnd > lastPageNum) {
                    pageStarts.add(bufEnd);
                }
            }
        }
        // Once the final page's end is in the chain, the whole chain is written to the chapter's
        // cache file.
        if (fileLength != 0 && bufEnd >= fileLength && pageStarts.contains(bufEnd)) {
            saveChapterPageStarts();
        }
        return lines;
    }

    /**
     * @todo 会把本点的行反推回去
     */
    private void rewindBuffer() {
        // When the current start is a recorded page end, the previous page starts at the entry
        // before it, or at 0 for index 0. With [800,1650,2300] and bufBegin 1650, the new start is
        // 800.
        int nIndex = pageStarts.indexOf(bufBegin);
        if (nIndex != -1) {
            try {
                if (nIndex == 0) {
                    bufEnd = 0;
                    bufBegin = bufEnd;
                } else {
                    bufEnd = pageStarts.get(nIndex - 1);
                    bufBegin = bufEnd;
                }

            } catch (Exception e) {
                e.printStackTrace();
                bufBegin = 0;
            }
            LogUtils.logFormat("m_mbBufBegin:%s,m_mbBufEnd:%s", bufBegin, bufEnd);
            return;
        }
        //字节数截开并不等，找到上一页的
        if (bufBegin < 0)
            bufBegin = 0;
        // 储存数组
        Vector<String> lines = new Vector<String>();
        String strParagraph;
        float y = marginY;
        boolean firstBlank; //当前页首段是否以缩进开头
        boolean indentShifted;
        try {
            // Checks whether the current page's first paragraph is indented, because that adds
            // paragraphSpacing to the height being counted back.
            String firstLine = new String(readNextLine(bufBegin), charset);
            firstBlank = startsWithIndent(firstLine);
            indentShifted = false;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            firstBlank = false;
            indentShifted = false;
        }
        int numSet = 0;
        strParagraph = "";
        // Reads whole paragraphs backward, adding up line heights upward from marginY until some
        // line passes the bottom limit; numSet counts the lines that overflow.
        while (numSet == 0 && bufBegin > 0) {
            // 读取上一段落
            List<String> paraLines = new Vector<String>();
            byte[] buf = readPrevLine(bufBegin); //直接读取的换行，非字节数截开
            // 增加本点，上一段
            bufBegin -= buf.length;
            try {
                strParagraph = new String(buf, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String[] m_c = StringUtils.splitLine(strParagraph);
            strParagraph = m_c[0];
            String strRetrim = m_c[1];
            while (strParagraph.length() > 0) {
                int countFont = (int) (contentWidth / fontSize);
                if (strParagraph.length() > countFont) {
                    // Lines are inserted at the front of paraLines as the paragraph is split from
                    // its start.
                    paraLines.add(0, strParagraph.substring(0, findBreakIndex(strParagraph, countFont)));
                    strParagraph = strParagraph.substring(findBreakIndex(strParagraph, countFont));
                } else {
                    paraLines.add(0, strParagraph.substring(0, strParagraph.length()) + strRetrim);
                    strParagraph = strParagraph.substring(strParagraph.length());
                }
                float lineY = y + getFontSize();
                if (isOverflow(lineY)) {
                    numSet++;
                }
                //首段缩进带来的额外段间距
                if (firstBlank && !indentShifted && isOverflow(getFontSize() + lineY + getLineSpacing() + paragraphSpacing)) {
                    float shiftedY = getFontSize() + lineY + getLineSpacing() + paragraphSpacing;
                    if (isOverflow(getFontSize() + lineY) && isOverflow(getFontSize() + lineY + getLineSpacing())) {
                        lineY = shiftedY;
                        indentShifted = true;
                    } else {
                        indentShifted = false;
                    }
                }
                y = lineY + getLineSpacing();
            }
            y += paragraphSpacing;
            lines.addAll(paraLines);
        }
        // 首选计算该从哪里开始取
        for (int i = 0; i < numSet; i++) {
            // 将超出的部分，截开到前一段落
            try {
                String lastLine = lines.remove(lines.size() - 1);
                bufBegin += lastLine.getBytes(charset).length; //求出最后一行的字节数
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        // Setting bufEnd to bufBegin makes the following buildPageLines lay out from the new
        // start.
        bufEnd = bufBegin;
    }

    /**
     * @todo 前一页
     */
    public void prevPage() throws IOException {
        // At a chapter's start, the previous chapter opens at its last page. Chapter 1 stays at
        // byte 0 and the page is not rebuilt.
        if (bufBegin <= 0) {
            if (chapterIndex == 1) {
                bufBegin = 0;
                return; //已经到首页了
            }
            chapterIndex--;
            openChapter(chapterIndex);
            // Runs after openChapter so that the newly loaded page cache is used when it holds at
            // least two ends.
            bufBegin = computePrevBegin();
            bufEnd = bufBegin;
        } else {
            rewindBuffer();
        }
        // The previous page is rebuilt immediately rather than lazily on the next draw.
        pageLines.clear(); //清空
        pageLines = buildPageLines();
    }

    /**
     * @todo 后一页
     */
    public void nextPage() throws IOException {
        //本章读完则打开下一章
        if (bufEnd >= fileLength) {
            //默认order起始值为1
            if (chapterIndex >= menus.size()) return;
            // Chapters count from 1, so chapterIndex equal to menus.size() is the last one and the
            // guard above leaves nothing to open.
            chapterIndex++;
            openChapter(chapterIndex);
            // Starting at byte 0 makes buildPageLines add the chapter title.
            bufEnd = 0;
        } else {
            pageLines.clear(); //换页清空
        }
        // The new page starts where the last one ended, or at 0 in a new chapter.
        bufBegin = (bufEnd);
        pageLines = buildPageLines();
    }


    /**
     * Keeps bufBegin but drops the layout and sets bufEnd back to it, so the next draw re-wraps
     * the same start with the current font size. visibleHeight is not recomputed here.
     */
    public void relayout() throws IOException {
        pageLines.clear();
        bodyPaint.setTextSize(getFontSize());
        linesPerPage = (int) (visibleHeight / (getFontSize() + getLineSpacing()));
        bufEnd = bufBegin;
    }

    private void applyTheme() {
        // Indexes outside −1 to TEXT_COLORS.length − 1 fall back to theme 0; −1 selects the night
        // colours.
        if (themeIndex < -1 || themeIndex > ReadBg.TEXT_COLORS.length - 1) {
            themeIndex = 0;
        }
        //先设置不是图片主题
        setBackground((Bitmap) null);
        switch (themeIndex) {
            case -1://默认夜间主题
                textColor = ReadBg.NIGHT_TEXT_COLORS;
                bgColor = ReadBg.NIGHT_BG_COLORS;
                infoColor = ReadBg.NIGHT_OTHER_COLORS;
                titleColor = ReadBg.NIGHT_TITLE_COLORS;
                break;
            // For themes 3–5, the BG_COLORS entry is decoded as a drawable resource and tiled, and
            // bgColor is left unchanged.
            case 3://图片主题
            case 4:
            case 5:
                textColor = ReadBg.TEXT_COLORS[themeIndex];
                infoColor = ReadBg.OTHER_COLORS[themeIndex];
                titleColor = ReadBg.TITLE_COLORS[themeIndex];
                //设置背景图片
                int bgResId = ReadBg.BG_COLORS[themeIndex];
                Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), bgResId);
                setBackground(bitmap);
                break;
            default://其他颜色主题
                textColor = ReadBg.TEXT_COLORS[themeIndex];
                bgColor = ReadBg.BG_COLORS[themeIndex];
                infoColor = ReadBg.OTHER_COLORS[themeIndex];
                titleColor = ReadBg.TITLE_COLORS[themeIndex];
                break;
        }
        // The existing paints are recoloured so the new theme shows on the next draw without a
        // relayout.
        bodyPaint.setColor(textColor);
        infoPaint.setColor(infoColor);
        titlePaint.setColor(titleColor);
    }


    /**
     * Moves to the chapter start and drops the layout; the next build adds the title again.
     */
    public void resetPosition() {
        pageLines.clear();
        bufEnd = 0;
        bufBegin = (0);
    }

    public void setBackground(Bitmap background) {
        this.background = background;
    }

    // 当前页在章节开头时的状态
    public int getBeginState() {
        // Returns 3 at the start of chapter 1, 2 at the start of any other chapter, and 1
        // elsewhere.
        if (bufBegin <= 0) {
            if (chapterIndex > 1)
                //2 处于非第一章的开头
                return 2;
            if (chapterIndex == 1) {
                //3 处于第一章的开头
                return 3;
            }
        }
        //1 其他
        return 1;
    }

    // 当前页在章节末尾时的状态
    public int getEndState() {
        // Returns 0 while bytes remain, 2 at the end of the last chapter when chapters exist, and
        // 1 at the end of any other chapter.
        if (bufEnd >= fileLength) {
            if (chapterIndex >= menus.size()) {
                if (menus.size() > 0) return 2; //表示阅读完毕
                else return 1;
            } else return 1;
        } else {//没读完
            return 0;  //0 尚未读完
        }
    }

    /**
     * @todo 判断是否为文章的最后一章
     */
    public boolean isLastChapter() {
        return chapterIndex >= menus.size();
    }

    public boolean isFirstChapter() {
        return chapterIndex == 1;
    }

    /**
     * @todo 判断是否有空内容页面
     */
    public boolean isEmptyContent() {
        // True at the chapter's end when the current menu has non-empty contentLittle; drawTitle
        // then skips the footer name.
        return isBufferEnd() && !TextUtils.isEmpty(currentMenu.contentLittle);
    }

    //短页，指的是最后一页内容不足页面高度的三分之一
    public boolean isShortLastPage() {
        // True when the last page's final baseline is in the top third, for example at or above
        // 640 px on a 1920 px page.
        int top = mHeight / 3;
        return isBufferEnd() && lastLineY <= top;
    }

    public boolean isBufferEnd() {
        // True when bufEnd / fileLength equals exactly 1, that is, when bufEnd has reached
        // fileLength.
        return ((float) (bufEnd * 1.0 / fileLength)) == 1.0d;
    }

    public boolean isBufferStart() {
        return this.bufBegin == 0;
    }

    public float getFontSize() {
        return fontSize;
    }

    /**
     * Changes the size without rebuilding bodyPaint's colour or typeface, then re-lays out from
     * the current page start.
     */
    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
        refresh();
    }

    public float getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(int lineSpacing) {
        this.lineSpacing = lineSpacing;
        refresh();
    }

    /**
     * Same steps as relayout: keep bufBegin, clear the layout, update the paint size and
     * linesPerPage, and lay out again from bufBegin on the next draw.
     */
    public void refresh() {
        pageLines.clear();
        bodyPaint.setTextSize(getFontSize());
        linesPerPage = (int) (visibleHeight / (getFontSize() + getLineSpacing()));
        bufEnd = bufBegin;
    }

    public int getThemeIndex() {
        return themeIndex;
    }

    public void setThemeIndex(int index) {
        this.themeIndex = index;
        applyTheme();
    }

    private void loadCustomFont(Context context) {
        StringBuilder log = new StringBuilder();
        // The font name comes from preferences, with "默认字体" meaning no custom typeface. If the
        // named file is missing, the preference is reset to that default.
        String fontName = PrefsUtil.getString(context, "SP_STR_READ_FONT_NAME", "默认字体");
        log.append("SP_STR_READ_FONT_NAME:");
        log.append(fontName);
        if (!fontName.equals("默认字体")) {
            String folderPath = new File(ReaderUtils.getFontDir(context), ReaderUtils.getFontFileName(fontName)).getAbsolutePath();
            log.append(",fontFilePath:");
            log.append(folderPath);
            if (FileUtils.exists(folderPath)) {
                log.append(",Exists");
                typeface = Typeface.createFromFile(folderPath);
            } else {
                log.append(",Not Exists");
                PrefsUtil.putString(context, "SP_STR_READ_FONT_NAME", "默认字体");
            }
        }
        LogUtils.log(log.toString());
    }

    /**
     * @todo 两端对齐（均匀分布文字与文字之间的间隔,使两侧都对齐边界）
     */
    private void drawJustifiedText(Canvas canvas, String strParagraph, float xB, Paint paint) {
        // Spreads the leftover width evenly after each character. With contentWidth 960, a
        // measured width of 900 and 15 characters, each gap gets 4 px. The parameter xB is the
        // baseline y.
        float fsText = paint.measureText(strParagraph);//获得整个字符串的宽度
        float wordSpace = (contentWidth - fsText) / strParagraph.length();
        float x = marginX;
        for (int i = 0; i < strParagraph.length(); i++) {
            //依次绘制单个字符，并依次叠加字符宽和字距
            String s = String.valueOf(strParagraph.charAt(i));
            float wd = paint.measureText(s);
            canvas.drawText(s, x, xB, paint);
            x += (wd + wordSpace);
        }
    }

    public int findBreakIndex(String strParagraph, int countFont) {
        // Runs skipPunctuation up to three times, so a run of up to three closing marks at the
        // break stays on the current line.
        for (int i = 0; i < 3; i++) {
            countFont = skipPunctuation(strParagraph, countFont);
        }
        return countFont;
    }

    //避免标点出现在行首，断行处是标点时把标点留在上一行
    private int skipPunctuation(String strParagraph, int breakIndex) {
        // A break index at or past the end of the string is returned unchanged.
        if (strParagraph.length() > breakIndex) {
            char breakPoint = strParagraph.charAt(breakIndex);
            switch (breakPoint) {
                case '！':
                case '”':
                case '。':
                case '，':
                case '：':
                case '？':
                case '’':
                case '…':
                case '）':
                case '】':
                case '、':
                case '!':
                case '"':
                case '.':
                case ',':
                case ':':
                case '?':
                case '}':
                case ']':
                case ')':
                    breakIndex++;
            }
        }
        return breakIndex;
    }

    private boolean hasCustomTypeface() {
        return typeface != null;
    }

    // --------------------其他小方法---------------------

    public void toggleDebug() {
        debugEnabled = !debugEnabled;
    }

    /**
     * @todo 段落开头是否有空格
     */
    private boolean startsWithIndent(String paraLine) {
        // Matches the two full-width spaces that buildPageLines puts in place of leading
        // whitespace.
        return paraLine.startsWith("　　");
    }

    /**
     * Lowest allowed baseline for body text; both layout and rewind compare against it through
     * isOverflow.
     */
    private float getBottomLimit() {
        return mHeight - marginY;
    }

    private boolean isOverflow(float y) {
        return y > getBottomLimit();
    }

    /**
     * Creates the Gson instance on first use, shared by cache reads and writes.
     */
    private void initGson() {
        if (gson == null) {
            gson = new Gson();
        }
    }

    /**
     * Writes pageStarts as a JSON array to this chapter's cache file, which openChapter reads back
     * next time.
     */
    public void saveChapterPageStarts() {
        LogUtils.logFormat("m_mbBufBegin:%s,m_mbBufEnd:%s,m_mbBufLen:%s", bufBegin, bufEnd, fileLength);
        File pageNumFile = ReaderUtils.getPageNumFile(bookInfo.bookId, chapterIndex);
        initGson();
        String pageStartJson = gson.toJson(pageStarts);
        FileUtils.writeFile(pageNumFile.getParent(), pageNumFile.getName(), pageStartJson, false);
        LogUtils.logFormat("WriteJson:%s,pageNumList:%s", pageStartJson, pageStarts);
    }

    /**
     * Clears the in-memory chain and deletes this chapter's cache file, so page ends are recorded
     * again from the chapter start.
     */
    public void deleteChapterCache() {
        pageStarts.clear();
        File pageNumFile = ReaderUtils.getPageNumFile(bookInfo.bookId, chapterIndex);
        String absolutePath = pageNumFile.getAbsolutePath();
        boolean exists = pageNumFile.exists();
        boolean delete = pageNumFile.delete();
        LogUtils.logFormat("absolutePath:%s,exists:%s,delete:%s", absolutePath, exists, delete);
    }

    /**
     * Joins the first part returned by StringUtils.splitLine for every paragraph from the current
     * page's start to the end of the chapter.
     */
    public String readChapterText() {
        StringBuilder textB = new StringBuilder();
        //从当前页开头读到章节末尾
        int nPos = bufBegin;
        while (nPos < fileLength) {
            byte[] buf = readNextLine(nPos);
            String strParagraph = "";
            nPos += buf.length;
            try {
                strParagraph = new String(buf, charset);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String[] m_c = StringUtils.splitLine(strParagraph);
            strParagraph = m_c[0];
            textB.append(strParagraph);
        }
        return textB.toString();
    }

    /**
     * Same value as getBottomLimit, exposed to callers.
     */
    public float getContentBottom() {
        return mHeight - marginY;
    }

    public int getInfoColor() {
        return infoColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBgColor() {
        return bgColor;
    }

    /**
     * Reads the same table entry that applyTheme uses, whatever bgColor currently holds; theme −1
     * maps to the night background.
     */
    public int getThemeBgColor() {
        return themeIndex == -1 ? ReadBg.NIGHT_BG_COLORS : ReadBg.BG_COLORS[themeIndex];
    }

    /**
     * Themes 3, 4 and 5 are the ones applyTheme draws with a bitmap.
     */
    public boolean isImageTheme() {
        return themeIndex == 3 || themeIndex == 4 || themeIndex == 5;
    }
}
