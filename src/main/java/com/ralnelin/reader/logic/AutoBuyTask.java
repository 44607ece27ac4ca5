/*
 * Loads one chapter of a book, from the local chapter file when it exists or else from the
 * "Book/content" endpoint, and saves fresh content to disk. doInBackground fetches the current
 * chapter, starts a second background task without waiting for it, and returns the first fetch's
 * result. onPostExecute sends that result to the handler under the caller's message code. The
 * second task places one batch order for every later chapter and, when the order succeeds,
 * downloads those chapters and some earlier ones into the same files.
 */
package com.ralnelin.reader.logic;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.ralnelin.reader.been.BookMenu;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.AppConfig;
import com.ralnelin.reader.common.ChannelConfig;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ReaderApplication;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.api.RequestHelper;
import com.ralnelin.reader.api.UrlBuilder;
import com.ralnelin.reader.util.FileUtils;
import com.ixrenia.pluto.util.NetworkUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ixrenia.pluto.common.CommonAsyncTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * 自动购买任务,包含自动购买章节
 * 
 */
public class AutoBuyTask extends CommonAsyncTask<Void, Void, Result> {

    public static final int MSG_AUTO_BUY = 0x2711;
    public static final int MSG_BUY_DONE = 0x3ea;
    private String bookId;
    private int menuId;
    private Handler handler;
    private int what;
    private String mid;
    private Result result;
    private Context context;
    private List<BookMenu> menus = null;
    private String formPage;

    /**
     * The caller's list is sorted in place by ascending menuId, which both chapter filters and the
     * batch order rely on.
     */
    public AutoBuyTask(Context c, Handler handler, int what, String bookId, List<BookMenu> menus, int menuId, String formPage) {
        this.context = c;
        this.handler = handler;
        this.what = what;
        this.bookId = bookId;
        this.menus = menus;
        this.menuId = menuId;
        this.formPage = formPage;
        // Sent as "mid" in the batch order request.
        this.mid = ChannelConfig.getInstance().getDeviceId(0);
        if (menus != null) {
            // Example: ids 5, 3, 9 become 3, 5, 9, so with menuId 4 the later chapters are 5 and 9
            // and the order starts at 5.
            Collections.sort(this.menus, new MenuIdComparator());
        }
    }

    @Override
    protected Result doInBackground(Void... params) {
        result = fetchContent(menuId + "");
        // Returns at once, so the result returned below only describes the current chapter.
        buyAutoMenus();
        return result;
    }

    @Override
    protected void onPostExecute(Result result) {
        super.onPostExecute(result);
        handler.obtainMessage(what, result).sendToTarget();
    }

    // 查找当前章节之后的章节
    private List<BookMenu> getMenusAfter() {
        // Strictly greater, so the current chapter is excluded; a null chapter list gives an empty
        // list in sorted order.
        List<BookMenu> retMenus = new ArrayList<BookMenu>();
        if (menus != null) {
            for (int i = 0; i < menus.size(); i++) {
                if (menus.get(i).menuId > menuId)
                    retMenus.add(menus.get(i));
            }
        }
        return retMenus;
    }

    // 查找当前章节之前的章节
    private List<BookMenu> getMenusBefore() {
        // Strictly less; because the list is sorted, these are exactly its first entries.
        List<BookMenu> retMenus = new ArrayList<BookMenu>();
        if (menus != null) {
            for (int i = 0; i < menus.size(); i++) {
                if (menus.get(i).menuId < menuId)
                    retMenus.add(menus.get(i));
            }
        }
        return retMenus;
    }

    private Result fetchContent(String menuUrl) {
        // The auto-buy flag is stored per user and book, and an empty value falls back to "0".
        String isAutoBuy = PrefsUtil.getString(context, "USER_CONFIG",
                "IS_AUTO_BUY" + UserDao.getEncryptId() + bookId, "");
        if (StringUtils.isEmpty(isAutoBuy))
            isAutoBuy = "0";

        String bookBasePath = AppConfig.ROOT_DIR + "bookcon/" + bookId + "/";
        // Chapters are cached as ROOT_DIR/bookcon/<bookId>/<menuId>.t.
        String filePath = bookBasePath + menuUrl + ".t";
        // A cache hit reports success without reading the file, so the returned Result carries no
        // content.
        if (FileUtils.exists(filePath)) {
            Result r = new Result();
            r.success = true;
            return r;
        } else {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                Result ret = new Result();
                ret.success = false;
                // The "nonet" marker is how callers can tell a missing connection from a failed
                // request.
                ret.errorMsg = "nonet";
                return ret;
            }

            Map<String, Object> commonParams = RequestHelper.buildCommonParams();
            commonParams.put("bookId", bookId);
            commonParams.put("menuId", menuUrl);
            commonParams.put("formPage", formPage);
            if (!StringUtils.isEmpty(UserDao.getEncryptId())) {
                // The VIP level is only sent when a user is signed in, that is, when the encrypt
                // id is non-empty.
                commonParams.put("vipLv", UserDao.getUser(ReaderApplication.getInstance()).vipLevel);
            }

			commonParams.put("isautobuy", isAutoBuy);

            Result result;
            try {
                commonParams.put("encryptId", UserDao.getEncryptId());
                // Any exception from the post is printed and turned into a null return.
                result = UrlBuilder.post("Book/content", commonParams, false, false);
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            if (result == null)
                return null;
            else if (result.success && (StringUtils.isEmpty(result.errorMsg) || result.errorMsg.equals("pass"))) {
                // The regex matches a literal backslash-r-backslash-n text sequence, so the six
                // characters a\r\nb are saved as "a", a line break and "b".
                String saveContent = result.content.replaceAll("\\\\r\\\\n", "\n");
                // The false flag makes the write replace any earlier file for this chapter.
                FileUtils.writeFile(bookBasePath, (menuUrl + ".t"), saveContent, false);
            }
            return result;
        }
    }

    private void buyAutoMenus() {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                List<BookMenu> menusAfter = getMenusAfter();
                List<BookMenu> menusBefore = getMenusBefore();

                if (menusAfter.size() > 0) {
                    // One order covers all later chapters: later ids 5 and 9 send menuId 5 with
                    // batch_num 2.
                    if (addOrder(bookId, mid, menusAfter.get(0).menuId, menusAfter.size())) {
                        for (int i = 0; i < menusAfter.size(); i++) {
                            fetchContent(menusAfter.get(i).menuId + "");
                        }
                        // Since earlier chapters are the first entries of the sorted list, index i
                        // names the same chapter in menus and in menusBefore.
                        for (int i = 0; i < menusBefore.size(); i++) {
                            // 之前的章节只加载免费或已购买的
                            if (menus.get(i).isVip != 1 || menus.get(i).hasOrder == 1) {
                                fetchContent(menusBefore.get(i).menuId + "");
                            }
                        }
                    } else {
                        menus.size();
                    }
                }
                return null;
            }
        }.execute();

    }

    /**
     * format is sent as "mid", num as "menuId" and patches as "batch_num"; the auto flag is read
     * with the same key as in fetchContent.
     */
    private boolean addOrder(String bookid, String format, int num, int patches) {
        String encryptId = UserDao.getEncryptId();
        String isAutoBuy = PrefsUtil.getString(context, "USER_CONFIG",
                "IS_AUTO_BUY" + UserDao.getEncryptId() + bookid, "");
        if (StringUtils.isEmpty(isAutoBuy))
            isAutoBuy = "0";
        Map<String, Object> commonParams = RequestHelper.buildCommonParams();
        commonParams.put("bookId", bookid);
        commonParams.put("menuId", num);
        commonParams.put("mid", format);
        commonParams.put("auto", isAutoBuy);
        commonParams.put("batch_num", patches);
        commonParams.put("encryptId", encryptId);
        Result result = RequestHelper.requestResult("BookOrder/addDifferentOrder", commonParams);
        // A null response counts as a failed order.
        return result != null && result.success;
    }

    /**
     * Orders chapters by ascending menuId: 3 against 9 gives -6, so 3 comes first.
     */
    private class MenuIdComparator implements Comparator {
        @Override
        public int compare(Object arg0, Object arg1) {
            BookMenu menu0 = (BookMenu) arg0;
            BookMenu menu1 = (BookMenu) arg1;
            return menu0.menuId - menu1.menuId;
        }
    }

}
