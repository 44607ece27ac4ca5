/*
 * Shows the books the user has set to buy automatically and handles removal replies for them.
 * onCreate starts QuickBookListTask. Its result, and later deletion results, both come back
 * through onMessage on the activity handler. The shared orderList backs the adapter, so the list
 * is changed in place and the adapter is notified instead of replaced.
 */
package com.ralnelin.reader.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.QuickOrderSettingAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.C;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.db.dao.UserDao;
import com.ralnelin.reader.logic.QuickBookListTask;
import com.ralnelin.reader.util.ReaderUtils;

import java.util.ArrayList;
import java.util.List;

public class QuickOrderSettingActivity extends BaseActivity {

    @BindView(R.id.lv_QuickOrder)
    protected ListView lv_QuickOrder;

    @BindView(R.id.commonToolbar)
    View commonTbLl;

    protected List<BookInfo> orderList = new ArrayList<>();
    protected QuickOrderSettingAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_order_setting);
        ButterKnife.bind(this);
        ToolbarBuilder.with(this, commonTbLl).setTitle(R.string.app_Setting_QuickOrder).build();
        loadQuickOrderList();
    }

    private void loadQuickOrderList() {
        showLoading();
        // The task reports through getHandler(), and its list arrives in onMessage under what
        // C.W_QUICK_ORDER_LIST.
        new QuickBookListTask(getHandler()).execute();
    }

    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case C.W_QUICK_ORDER_LIST:
                hideLoading();
                // An empty or missing list keeps the rows already shown and only shows a toast.
                if (ReaderUtils.hasListData(msg)) {
                    orderList.clear();
                    orderList.addAll(ReaderUtils.getListData(msg));
                    // The adapter is built once, on the first loaded list, and receives the same
                    // handler this activity uses.
                    if (adapter == null) {
                        adapter = new QuickOrderSettingAdapter(this, getHandler(), orderList);
                        lv_QuickOrder.setAdapter(adapter);
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    showToastResId(R.string.load_full);
                }
                break;
            case C.W_DEL_QUICK_ORDER_ITEM:
                // A delete reply carries a Result in obj, the book id in arg1 and the row position
                // in arg2. A reply without obj is ignored.
                if (msg.obj != null) {
                    Result result = (Result) msg.obj;
                    int bookId = msg.arg1;
                    int pos = msg.arg2;
                    // Only a content of exactly "1" counts as success. Any other value, including
                    // null, keeps the row and shows a failure toast.
                    if ("1".equals(result.content)) {
                        showToastResId(R.string.modification_success);
                        removeItem(pos);
                        // The key is "IS_AUTO_BUY" + encrypted user id + book id. For example, id 7
                        // and book 1203 give "IS_AUTO_BUY71203".
                        PrefsUtil.remove(this, "USER_CONFIG", new String[]{"IS_AUTO_BUY" + UserDao.getEncryptId() + bookId});
                    } else {
                        showToastResId(R.string.modification_fail);
                    }
                }
                break;
        }
    }

    private void removeItem(int pos) {
        // pos is an index into orderList, so it has to match the row's current position. An index
        // past the end throws.
        orderList.remove(pos);
        adapter.notifyDataSetChanged();
    }
}
