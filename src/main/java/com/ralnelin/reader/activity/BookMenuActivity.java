/*
 * Shows the chapter list of one book and opens the reader or the order screen for a tapped
 * chapter. Each onResume starts BookMenuTask, and its reply arrives in onMessage. onMessage
 * refills menus and calls updateMenus, which applies the stored per-book sort direction, shows the
 * chapter count, reads the reading history, builds or refreshes the adapter, and on a first load
 * scrolls to the current chapter. The order button in the toolbar flips the stored direction and
 * re-sorts the list. If a chapter is bought on the order screen, onActivityResult opens it using
 * the book and chapter kept from the click.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.view.MenuItemCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.BookMenuAdapter;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.BookMenu;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.BookMenuTask;
import com.ralnelin.reader.logic.ReadHistoryTask;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class BookMenuActivity extends BaseActivity {
    /** 请求code:跳到书籍购买页面 */
    public final static int REQUEST_ORDER_CODE = 20320;

    /** 传参key：继续阅读 */
    public static final String CONTINUE_READ_KEY = "continueRead";

    /** 传参key：目录 */
    public static final String MENU_ID_KEY = "menuId";

    public static final int MSG_LIST_LOADED = 1001;

    /**
     * Toolbar container that ToolbarBuilder turns into the support action bar in onCreate.
     */
    @BindView(R.id.commonToolbar)
    View commonTbLl;

    /** 目录列表 */
    @BindView(R.id.lv_book_menu)
    ListView menuLv;

    /** 目录总数 */
    @BindView(R.id.tv_menu_total)
    TextView menuTotalTv;

    /** 书籍id */
    @AutoBundleField
    public int bookId;

    /** 目录列表数据。 */
    private List<BookMenu> menus = new ArrayList<>();
    /**
     * Created on the first updateMenus call and reused afterwards, so the title click listener is
     * registered only once.
     */
    private BookMenuAdapter menuAdapter;

    /** 排序图标 */
    private MenuItem orderMenuItem;

    /** toolbar上排序文本按钮 */
    private AppCompatTextView orderTextView;

    /** 当前阅读的章节 */
    private String currentMenuId = "1";

    /**
     * Set on each list click and kept so that onActivityResult can open the same chapter after a
     * purchase.
     */
    private BookInfo bookInfo;
    private BookMenu selectedMenu;
    private int selectedPosition;
    /** 阅读位置百分比 */
    private String readPercent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills bookId from the launch extras before anything reads it. With no extras at all,
        // bookId stays 0 and requestMenus loads nothing.
        AutoBundle.bind(this);
        setContentView(R.layout.activity_book_menu);
        // Must follow setContentView, because the bound views and the list click handler are
        // looked up in the inflated layout.
        ButterKnife.bind(this);
        LogUtils.log(getClass().getSimpleName(), "bookId-->" + bookId);
        // As the action bar, the toolbar shows the order button of menu_order.
        setSupportActionBar(ToolbarBuilder.with(this, commonTbLl).setTitle(R.string.menu_tip).build());
    }

    /**
     * Reloads on every return to the foreground, including the return from the order screen, so
     * purchase state is fetched again.
     */
    @Override protected void onResume() {
        super.onResume();
        requestMenus();
    }

    /**
     * Chooses how to open the tapped chapter. Free or cached chapters open directly. A VIP chapter
     * not yet ordered opens directly when auto-buy is "1". Otherwise it goes to the order screen
     * when the network is up, or shows a toast when it is down. An ordered VIP chapter opens
     * directly.
     */
    @OnItemClick(R.id.lv_book_menu)
    public void onListItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        selectedMenu = menus.get(position);
        bookInfo = new BookInfo();
        bookInfo.bookId = bookId;
        //从SP中查询是否自动购买章节 1-自动购买 0-不自动
        String isAutoBuy = PrefsUtil.getString(this, "USER_CONFIG", "IS_AUTO_BUY" + UserDao.getEncryptId() + bookId, "");
        if(StringUtils.isEmpty(isAutoBuy)){
            isAutoBuy = "0";
        }

        if (!selectedMenu.isVip() || selectedMenu.isCache) {
            startReading(bookInfo, selectedMenu);
        } else {
            if (!selectedMenu.hasOrder()) {
                //自动购买
                if(isAutoBuy.equals("1")){
                    startReading(bookInfo, selectedMenu);
                }else {
                    if (isNetworkAvailable()){
                        startActivityForResult(
                                OrderActivityAutoBundle.builder(bookId, selectedMenu.menuId).toIntent(this),
                                REQUEST_ORDER_CODE);
                    } else {
                        showToastResId(R.string.network_not_connected);
                    }
                }
            } else if (selectedMenu.hasOrder()) {
                startReading(bookInfo, selectedMenu);
            }
        }
    }

    /**
     * Only bookId is set on the BookInfo passed in. finish() takes the list off the back stack
     * once the reader starts.
     */
    private void startReading(BookInfo bookInfo, BookMenu menu) {
        Intent intent = new Intent(BookMenuActivity.this, BookReadActivity.class);
        intent.putExtra("bookInfo", bookInfo);
        intent.putExtra(MENU_ID_KEY, menu.menuId);
        intent.putExtra("isInitPagePos", true);
        startActivity(intent);
        finish();
    }

    /**
     * Nothing is requested while bookId is 0. BookMenuTask reports back through handler, and the
     * reply is handled in onMessage.
     */
    private void requestMenus() {
        if (bookId != 0) {
            showLoading();
            new BookMenuTask(this, bookId, handler).execute();
        }
    }

    /** 加载目录 */
    private void reloadMenus() {
        updateMenus(true);
    }

    /**
     * isFirstLoad is true only on the reloadMenus path, and only then does the list scroll to the
     * current chapter. The sort toggle passes false.
     */
    private void updateMenus(boolean isFirstLoad) {
        // Same per-book key that onOptionsItemSelected writes and onCreateOptionsMenu reads;
        // absent means ascending.
        boolean reverseOrder = PrefsUtil.getBoolean(this, "BOOK_MENU_ORDER_" + bookId, false);
        updateOrderIcon(reverseOrder);
        sortMenus(reverseOrder);
        // 总章节数
        menuTotalTv.setText(String.format(Locale.getDefault(), "%d", menus.size()));

        // 阅读进度
        new ReadHistoryTask(handler).execute(new Integer[]{ReadHistoryTask.TASK_GET, bookId});
        // With no history, currentMenuId keeps its last value ("1" at start) and readPercent stays
        // null.
        BookHistory bookHistory = ReadHistoryTask.getHistory(bookId);
        if (bookHistory != null) {
            currentMenuId = String.valueOf(bookHistory.menuId);
            readPercent = bookHistory.percent;
        }

        if (menuAdapter == null) {
            // currentMenuId goes through Integer.parseInt, so it must hold a decimal integer. It
            // is only ever "1" or String.valueOf of an int.
            menuAdapter =
                    new BookMenuAdapter(BookMenuActivity.this, menus, "" + Integer.parseInt(currentMenuId),
                        readPercent);
            menuLv.setAdapter(menuAdapter);
            // Tapping the title flips the adapter's detail mode, redraws the list and shows the
            // new flag as a toast.
            ViewUtils.setTitleClickListener(this, new View.OnClickListener() {
                @Override public void onClick(View v) {
                    boolean flag = !menuAdapter.isShowDetail();
                    menuAdapter.setShowDetail(flag);
                    menuAdapter.notifyDataSetChanged();
                    showToast("" + flag);
                }
            }, true);
        } else {
            menuAdapter.setSelectedId(currentMenuId);
            menuAdapter.setProgress(readPercent);
            menuAdapter.notifyDataSetChanged();
        }
        if (isFirstLoad) {
            // Runs on the main thread 200 ms later and selects the first row whose menuId equals
            // the current chapter. If no row matches, the list is not scrolled.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    int currentId = Integer.parseInt(BookMenuActivity.this.currentMenuId);
                    for (int i = 0; i < BookMenuActivity.this.menus.size(); i++) {
                        if (BookMenuActivity.this.menus.get(i).menuId == currentId) {
                            BookMenuActivity.this.menuLv.setSelection(i);
                            break;
                        }
                    }
                }
            }, 200);
        }
    }

    /** 更新排序按钮 */
    private void updateOrderIcon(boolean isReverseOrder) {
        int textResId = isReverseOrder ? R.string.menu_order_reverse : R.string.menu_order_normal;
        int drawableId = isReverseOrder ? R.drawable.book_menu_reverse : R.drawable.book_menu_normal;
        if (orderMenuItem != null) {
            orderMenuItem.setChecked(isReverseOrder);
            orderMenuItem.setTitle(textResId);
            orderTextView.setText(textResId);
            orderTextView.setCompoundDrawablesWithIntrinsicBounds(drawableId, 0, 0, 0);
        }
    }

    /** 排序目录 - 如果存在逆向排序标识，则需要对得到的目录进行逆序排序 */
    private void sortMenus(boolean isReverseOrder) {
        if (menus == null || menus.size() < 2) {
            return;
        }
        if (isReverseOrder) {
            if (menus.get(0).menuId > menus.get(1).menuId) {
                return;
            }
            Collections.reverse(menus);
        } else {
            if (menus.get(0).menuId < menus.get(1).menuId) {
                return;
            }
            Collections.reverse(menus);
        }
    }

    @Override
    public void onMessage(Message msg) {
        // The loading indicator is hidden for every message, not only a successful load.
        hideLoading();
        if (msg.what == BookMenuTask.MSG_MENU_LOADED && msg.obj != null) {
            // Refills the same list object that was handed to BookMenuAdapter, instead of
            // assigning a new one.
            menus.clear();
            menus.addAll(ReaderUtils.getListData(msg));
            reloadMenus();
        }
    }

    @Override public void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
        case REQUEST_ORDER_CODE:
            switch (resultCode){
                // Only OrderActivity.RESULT_ORDER_DONE opens the chapter. Any other result just
                // stays here, and onResume reloads the list.
                case OrderActivity.RESULT_ORDER_DONE:
                    startReading(bookInfo, selectedMenu);
                    break;
            }
            break;
        }
    }

    // region options-menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // A custom action view does not raise onOptionsItemSelected by itself, so its click is
        // passed on by hand.
        getMenuInflater().inflate(R.menu.menu_order, menu);
        orderMenuItem = menu.findItem(R.id.actionOrder);
        View actionView = MenuItemCompat.getActionView(orderMenuItem);
        if (actionView instanceof AppCompatTextView) {
            orderTextView = (AppCompatTextView) actionView;
            orderTextView.setOnClickListener(new View.OnClickListener() {
                @Override public void onClick(View v) {
                    onOptionsItemSelected(orderMenuItem);
                }
            });
            // Syncs the button with the stored direction, since updateMenus may already have run
            // before the menu existed.
            updateOrderIcon(PrefsUtil.getBoolean(this, "BOOK_MENU_ORDER_" + bookId, false));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case R.id.actionOrder:
            // Stores the opposite of the item's current checked state. updateMenus(false) then
            // re-sorts and updates the icon without scrolling.
            PrefsUtil.putBoolean(this, "BOOK_MENU_ORDER_" + bookId, !orderMenuItem.isChecked());
            updateMenus(false);
            break;
        default:
            break;
        }
        return super.onOptionsItemSelected(item);
    }

    // endregion
}
