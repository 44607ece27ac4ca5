/*
 * Lists the reading fonts on sale and lets the user buy, download and apply one. The commodity
 * list arrives through the shared handler in onMessage. It is merged with files already in the
 * font directory, with entries DownloadFontService is still fetching, with a leading default font
 * and with the saved font name, and then the user's owned commodities are requested to fill in
 * ids. A tap acts on fontStatus: 3 buys, 0 fetches a download URL and queues the service, 1
 * applies the font, and 2 marks the applied one. Progress broadcasts from the service update
 * single rows and can apply a font.
 */
package com.ralnelin.reader.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.DownloadFontListRecycleAdapter;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.been.setting.ReadFont;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.CommodityBuyTask;
import com.ralnelin.reader.logic.CommodityListTask;
import com.ralnelin.reader.logic.UserCommodityInfoTask;
import com.ralnelin.reader.logic.UserCommodityListTask;
import com.ralnelin.reader.service.DownloadFontService;
import com.ralnelin.reader.util.FileUtils;
import com.ralnelin.reader.util.LogUtils;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.RecycleViewDivider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FontSettingActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    @BindView(R.id.commonToolbar)
    View commonTbLl;
    @BindView(R.id.ll_root)
    public LinearLayout llRoot;
    @BindView(R.id.rv_content)
    public RecyclerView rvContent;
    @BindView(R.id.swl_Refresh)
    public SwipeRefreshLayout swlRefresh;
    @BindView(R.id.tv_ErrorMsg)
    public TextView tvErrorMsg;
    @BindView(R.id.rl_Error)
    public RelativeLayout rlError;

    /**
     * Built once by showFontList around fontList itself, so later changes to fontList reach the
     * screen only through a notify call.
     */
    private DownloadFontListRecycleAdapter fontListAdapter;

    /**
     * adapter数据源
     */
    private List<ReadFont> fontList = new ArrayList<>();

    /**
     * 当前选择的字体
     */
    private ReadFont selectedFont;

    /**
     * 默认字体
     */
    private ReadFont defaultFont;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list);
        // Must follow setContentView, since binding looks the views up in the layout that was just
        // set.
        ButterKnife.bind(this);

        initViews();

        // The only request made on create; the owned-commodity list is requested only after this
        // list has arrived in onMessage.
        loadFontList();

    }

    private void initViews() {
        ToolbarBuilder.with(this, commonTbLl)
                .setTitle(R.string.appSetting_ReadFont)
                .build();

        // rlError is detached from llRoot so it can become the adapter's empty view in
        // showFontList, because an Android View may have only one parent.
        llRoot.removeView(rlError);
        tvErrorMsg.setText(R.string.click_refresh);
        swlRefresh.setColorSchemeResources(R.color.colorPrimary);
    }


    public void showFontList() {

        // The first call builds the adapter, layout manager and divider; later calls only notify,
        // so repeated loads never stack extra dividers or listeners.
        if (fontListAdapter == null) {
            fontListAdapter = new DownloadFontListRecycleAdapter(this, fontList);
            fontListAdapter.setEmptyView(rlError);
            fontListAdapter.openLoadAnimation();
            fontListAdapter.setOnRecyclerViewItemChildClickListener(this);
            rvContent.setLayoutManager(new LinearLayoutManager(this));
            rvContent.setAdapter(fontListAdapter);
            // With no item animator, each notifyItemChanged from progressReceiver redraws the row
            // in place instead of running a change animation.
            rvContent.setItemAnimator(null);
            rvContent.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.HORIZONTAL, getResources()
                    .getDimensionPixelOffset(R.dimen.dp_1), R.color._e9e9e9));
        } else {
            fontListAdapter.notifyDataSetChanged();
        }
    }


    /**
     * @param enable 是否进行刷新
     */
    public void setRefreshing(boolean enable) {
        if (swlRefresh != null) {
            swlRefresh.setRefreshing(enable);
            swlRefresh.setEnabled(enable);//true启动下拉刷新功能，false关闭下拉刷新功能
        }
    }

    // 获取字体列表
    private void loadFontList() {
        // The spinner is switched off again when either list message reaches onMessage.
        setRefreshing(true);

        CommodityListTask commodityListTask = new CommodityListTask<ReadFont>
                (handler, "2", 1, 100) {
        };
        // Called through the raw type, a bare execute() would pass an Object[], which the task's
        // String... parameter cannot take, so the array is typed here.
        commodityListTask.execute(new String[0]);
    }

    // 获取我的商品列表
    private void loadMyCommodities() {
        // Logged-out users get no owned-commodity request, so fonts keep the ids and statuses from
        // the general list.
        if (UserDao.isLogin(this)) {
            UserCommodityListTask commodityListTask = new UserCommodityListTask<ReadFont>
                    (handler, "2", 1, 100) {
            };
            commodityListTask.execute(new String[0]);
        }
    }

    // 获取当前选择字体的下载地址
    private void buyCommodity() {
        // selectedFont is null until a row is tapped, and its id is filled only when the owned
        // list matches it, so on a plain load this returns at once.
        if (selectedFont == null || TextUtils.isEmpty(selectedFont.id)) {
            return;
        }

        // The reply comes back as w_GetUserCommodityInfo and carries the download URL.
        UserCommodityInfoTask task = new UserCommodityInfoTask(handler, selectedFont.id);
        task.execute();
    }

    @Override
    public void onMessage(Message message) {
        super.onMessage(message);

        switch (message.what) {
            // Cached and network lists are handled alike, so each one that arrives rebuilds the
            // rows.
            case R.id.w_GetCommodityListCache:
            case R.id.w_GetCommodityListNet:
                setRefreshing(false);

                // Without list data, fontList keeps its earlier rows, and the merge steps below
                // run on them again.
                if (ReaderUtils.hasListData(message)) {
                    fontList.clear();
                    fontList.addAll((List) ReaderUtils.getListData(message));

                    // 更新商品状态
                    loadMyCommodities();
                }

                // 更新本地缓存状态
                scanLocalFonts();
                // 正在下载的字体
                mergeDownloadingFonts();
                // 添加默认字体
                addDefaultFont();
                // 恢复之前选择的字体
                restoreSelectedFont();

                // The merge steps above must keep their order: addDefaultFont assigns defaultFont,
                // which restoreSelectedFont dereferences, and scanLocalFonts checks for an empty
                // list before the default row is added.
                showFontList();
                break;

            case R.id.w_GetMyCommodityListNet:
                // Copies each owned commodity's id onto the matching row and makes it
                // downloadable.
                if (ReaderUtils.hasListData(message)) {
                    List<ReadFont> myFontList = (List) ReaderUtils.getListData(message);

                    for (int i = 0; i < fontList.size(); i++) {
                        ReadFont font = fontList.get(i);

                        for (int j = 0; j < myFontList.size(); j++) {
                            ReadFont myFont = myFontList.get(j);
                            // For example, a row with commodityId 7 and status 3, matched by an
                            // owned entry with commodityId 7, takes that entry's id and goes to
                            // status 0.
                            if (font.commodityId == myFont.commodityId) {
                                font.id = myFont.id;
                                // Rows already downloaded (1) or applied (2) keep their status, so
                                // owning a font never sends it back to the download step.
                                if (font.fontStatus != 1 && font.fontStatus != 2) {
                                    font.fontStatus = 0;
                                }
                            }
                        }
                    }// end for

                    // After a purchase, selectedFont now has its id, so this fetches its download
                    // URL. On the first load it does nothing.
                    buyCommodity();

                    showFontList();
                }

                break;
            case R.id.w_CommodityBuy:
                if (message.obj != null) {
                    Result r = (Result) message.obj;
                    // The "cannot buy twice" reply means the font is already owned, so it is
                    // handled like a success without the toast, and the owned list is reloaded to
                    // reach the download.
                    if (r.errorMsg.equals("此商品不能重复购买")) {
                        loadMyCommodities();
                    } else if (r.success) {
                        showToast(r.content);
                        loadMyCommodities();
                    } else {
                        showToast(r.errorMsg);
                    }

                } else {
                    // A null obj is shown as the generic network error.
                    showToastResId(R.string.http_exception_error);
                }
                break;
            case R.id.w_GetUserCommodityInfo:
                if (message.obj != null) {
                    if (message.obj instanceof Result) {
                        Result r = (Result) message.obj;
                        if (r.success) {
                            try {
                                // Only a content object with a download_url key starts a download.
                                // Without that key nothing happens, and parse errors are only
                                // printed.
                                JSONObject json = new JSONObject(r.content);
                                if (json.has("download_url")) {
                                    selectedFont.downloadURL = json.getString("download_url");
                                    showToast(getString(R.string.downloading, selectedFont.commodityName));
                                    DownloadFontService.enqueue(this, selectedFont);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } else {
                            showToast(r.errorMsg);
                        }
                    }
                } else {
                    showToastResId(R.string.http_exception_error);
                }
                break;
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter shows fontList directly, so the clicked position indexes the same list.
        ReadFont readFont = fontList.get(position);
        LogUtils.logFormat("readFont:%s", readFont);

        // Status 2, the applied font, has no case; the tap only refreshes the adapter.
        switch (readFont.fontStatus) {
            case 0:// 获取下载地址并下载
                if (UserDao.isLogin(this)) {
                    selectFont(position, readFont);
                    // selectFont has to run first because buyCommodity reads selectedFont.
                    buyCommodity();
                } else {
                    // C.R_LOGIN is matched in onActivityResult to reload the list after login.
                    ReaderUtils.toLogin(this, C.R_LOGIN);
                }
                break;

            case 1:// 应用该字体
                File localFile = new File(ReaderUtils.getFontDir(this), ReaderUtils.getFontFileName(readFont));
                // The default font has no file to check, so it is applied even though no file
                // exists.
                if (FileUtils.exists(localFile.getAbsolutePath()) || readFont.isDefaultFont()) { // 本地已下载或者默认字体,其他字体取消选中状态
                    readFont.fontStatus = 2;
                    // restoreSelectedFont reads this name to mark the applied row on the next
                    // load.
                    PrefsUtil.putString(this, "SP_STR_READ_FONT_NAME", readFont.commodityName);
                    // RESULT_OK tells the activity that opened this screen that a font was
                    // applied.
                    setResult(RESULT_OK);
                    // Keeps one applied row: with rows [default=2, A=1], tapping A makes A 2 and
                    // the default 1.
                    for (int i = 0; i < fontList.size(); i++) {
                        ReadFont font = fontList.get(i);
                        if (position != i && font.fontStatus == 2) {
                            font.fontStatus = 1;
                        }
                    }
                } else { // 本地文件已不存在
                    // With its file gone, the row is set to 3 and the click is replayed, so it
                    // runs the purchase branch. An already owned font then gets the "cannot buy
                    // twice" reply and is downloaded again.
                    readFont.fontStatus = 3;
                    onItemChildClick(adapter, view, position);
                }
                break;

            case 3:// 购买
                if (UserDao.isLogin(this)) {
                    selectFont(position, readFont);
                    // The purchase result arrives as w_CommodityBuy.
                    new CommodityBuyTask(handler, readFont.commodityId).execute();
                } else {
                    ReaderUtils.toLogin(this, C.R_LOGIN);
                }
                break;
        }
        adapter.notifyDataSetChanged();
    }

    // 当前选择的bean信息
    private void selectFont(int position, ReadFont readFont) {
        // selectedFont is the object later handed to DownloadFontService.enqueue, so it carries
        // its row index with it.
        selectedFont = readFont;
        selectedFont.position = position;
    }

    //恢复选中的字体
    private void restoreSelectedFont() {
        // The fallback equals the name addDefaultFont gives its row, so with nothing saved the
        // inserted default row matches by name.
        String commodityName = PrefsUtil.getString(this, "SP_STR_READ_FONT_NAME", "默认字体");
        boolean isSelectedDefaultFont = true;
        // With the saved name "A" and rows [default=1, A=1, B=2], A becomes 2 and B drops to 1.
        for (int i = 0; i < fontList.size(); i++) {
            ReadFont font = fontList.get(i);
            if (commodityName.equals(font.commodityName)) {
                font.fontStatus = 2;
                isSelectedDefaultFont = false;
            } else if (font.fontStatus == 2) {
                font.fontStatus = 1;
            }
        }

        // No row carries the saved name, so the default font is marked applied and the saved name
        // is reset to it.
        if (isSelectedDefaultFont) {
            defaultFont.fontStatus = 2;
            PrefsUtil.putString(this, "SP_STR_READ_FONT_NAME", "默认字体");
        }
    }

    //添加正在下载的字体
    private void mergeDownloadingFonts() {
        // 合成正在下载的字体信息
        if (DownloadFontService.pendingFonts == null || DownloadFontService.pendingFonts.size() == 0) {
            return;
        }

        // The DownloadFontService class lock is held while pendingFonts is read.
        synchronized (DownloadFontService.class) {
            for (int i = 0; i < fontList.size(); i++) {
                ReadFont font = fontList.get(i);
                ReadFont pendingFont = DownloadFontService.pendingFonts.get(font.commodityId);
                if (pendingFont != null) {
                    // Removing and inserting at the same index keeps the size unchanged, so the
                    // loop index stays valid. The row then holds the service's object in place of
                    // the freshly loaded copy.
                    fontList.remove(i);
                    fontList.add(i, pendingFont);
                }
            }
        }
    }

    //添加默认字体
    private void addDefaultFont() {
        // A new default object is made on each load, so defaultFont is never null when
        // restoreSelectedFont runs.
        defaultFont = new ReadFont();
        defaultFont.fontStatus = 1;
        defaultFont.commodityName = "默认字体";

        if (fontList.isEmpty()) {
            fontList.add(0, defaultFont);
        } else {
            ReadFont readFont = fontList.get(0);
            // Reloads that keep the old list already start with a default row, so this check stops
            // a second one being added.
            if (!readFont.isDefaultFont()) {//第一个不是默认字体时,在首位添加默认字体
                fontList.add(0, defaultFont);
            }
        }
    }

    //扫描本地已缓存好的字体
    private void scanLocalFonts() {
        File localFontDir = ReaderUtils.getFontDir(this);
        List<String> localFontFileNames = FileUtils.listFileNames(localFontDir.getAbsolutePath());

        // A missing or empty font directory leaves every status as the list gave it.
        if (localFontFileNames == null || localFontFileNames.isEmpty()) {
            return;
        }
        LogUtils.logFormat("%s:\nlocalFontFileNames:%s", localFontDir.getAbsolutePath(), localFontFileNames);

        for (int i = 0; i < fontList.size(); i++) {
            ReadFont font = fontList.get(i);
            //本地已下载
            String netFontFileName = ReaderUtils.getFontFileName(font);
            LogUtils.log("netFontFileName-->" + netFontFileName);
            // Status 1 marks a font whose file is already on disk.
            if (localFontFileNames.contains(netFontFileName)) {
                //更新状态为未选择
                font.fontStatus = 1;
                LogUtils.log("fontFileName  contains-->" + font.commodityName);

            }
        }
        // With no commodity data, the rows are rebuilt from the files alone. "Song.ttf" becomes a
        // row named "Song", and replace removes every ".ttf" in the name.
        if (fontList.isEmpty()) {
            for (String localFileName : localFontFileNames) {
                String fileName = localFileName.replace(".ttf", "");
                ReadFont readFont = new ReadFont();
                readFont.commodityName = fileName;
                readFont.fontStatus = 1;
                fontList.add(readFont);
            }

        }
    }


    private BroadcastReceiver progressReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case "com.ralnelin.reader.service.BROADCAST_FONT_PROGRESS":
                    int position = intent.getIntExtra("EXT_BROADCAST_POSITION_INT", -1);
                    int progress = intent.getIntExtra("EXT_BROADCAST_PROGRESS_INT", -1);

                    // The -1 defaults mark a missing extra, and such broadcasts, like out-of-range
                    // positions, are ignored.
                    if (fontList == null || position >= fontList.size() || position < 0 || progress < 0) {
                        return;
                    }

                    ReadFont readFont = fontList.get(position);
                    // Progress is stored first, so the check below sees the value just received.
                    // On status "05" with progress 0, the row is set to 1 and applied through
                    // onItemChildClick, whose status-1 path never reads the null view.
                    readFont.downloadInfo.downloadProgress = progress;

                    // 下载完成后应用该字体
                    if ("05".equals(readFont.downloadInfo.downloadStatus)
                            && readFont.downloadInfo.downloadProgress == 0) {
                        LogUtils.logFormat("readFont DOWNLOAD_STATUS_DOWNLOADED:%s", readFont);
                        readFont.fontStatus = 1;
                        onItemChildClick(fontListAdapter, null, position);
                    }

                    // Only the affected row is redrawn, not the whole list.
                    fontListAdapter.notifyItemChanged(position);
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.ralnelin.reader.service.BROADCAST_FONT_PROGRESS");
        // Only the font-progress action is registered, so onReceive sees no other action.
        registerReceiver(progressReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(progressReceiver);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case C.R_LOGIN: // 登陆页面回来
                if (resultCode == RESULT_OK) {
                    // After a successful login the whole list is reloaded, so the owned-commodity
                    // pass runs for the new user.
                    loadFontList();
                }
                break;
        }
    }
}
