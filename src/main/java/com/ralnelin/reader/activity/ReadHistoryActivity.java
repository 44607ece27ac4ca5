/*
 * Shows the locally stored reading history, newest first, and lets the user open a book or clear
 * all entries. onResume reloads the list each time the screen comes back. The shared histories
 * list backs the adapter, which is created once and afterwards only notified. The delete action
 * asks for confirmation, removes each shown book's record through ReadHistoryTask, and reloads. A
 * tapped row is turned into a BookInfo and passed to BookReadActivity.
 */
package com.ralnelin.reader.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnItemClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.ReadHistoryAdapter;
import com.ralnelin.reader.been.BookHistory;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.common.ToolbarBuilder;
import com.ralnelin.reader.logic.ReadHistoryTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ReadHistoryActivity extends BaseActivity {

    private List<BookHistory> histories = new ArrayList<>();
    private ReadHistoryAdapter adapter;

    @BindView(R.id.lv_History)
    ListView lv_History;
    @BindView(R.id.rl_Error)
    RelativeLayout rl_Error;
    @BindView(R.id.tv_ErrorMsg)
    TextView tv_ErrorMsg;
    @BindView(R.id.commonToolbar)
    View commonTbLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_history);
        ButterKnife.bind(this);
        initViews();
    }

    private void initViews() {
        rl_Error.setEnabled(false);
        tv_ErrorMsg.setText(R.string.no_read_history);
        // Setting rl_Error as the empty view makes the no-history message appear whenever the
        // adapter has no rows.
        lv_History.setEmptyView(rl_Error);
        // The built toolbar becomes the action bar, so the menu inflated in onCreateOptionsMenu
        // appears on it.
        setSupportActionBar(ToolbarBuilder.with(this, commonTbLl).setTitle(R.string.read_history_title).build());
    }

    private void loadHistory() {
        new ReadHistoryTask(getHandler());
        // A null list leaves the current rows in place, and the adapter is still refreshed.
        List<BookHistory> datas = ReadHistoryTask.getHistoryList();
        if (datas != null) {
            histories.clear();
            // Reverses the returned list in place so the last stored entry shows first: stored A,
            // B, C appear as C, B, A.
            Collections.reverse(datas);
            histories.addAll(datas);
        }
        updateAdapter();
    }

    private void updateAdapter() {
        if (adapter == null) {
            adapter = new ReadHistoryAdapter(this, histories);
            lv_History.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reached only when the list is non-empty. Cancel closes the dialog without changes.
     */
    private void confirmDeleteAll() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.delete_all_history)
                .setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // If hasHistoryFile is false, a failure toast shows and the rows are kept.
                        // Otherwise each shown book's record is removed from the file. In both
                        // cases the list is then reloaded.
                        if (!ReadHistoryTask.hasHistoryFile()) {
                            showToastResId(R.string.delete_all_history_fail);
                        } else {
                            for (BookHistory history : histories) new ReadHistoryTask().removeHistory(history.bookId);
                            histories.clear();
                        }
                        loadHistory();
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading here rather than in onCreate picks up books read since the screen was last
        // shown.
        loadHistory();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.read_history, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_delete:
                // With nothing listed, the delete action does nothing but is still reported as
                // handled.
                if (histories != null && !histories.isEmpty()) {
                    confirmDeleteAll();
                }
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }

    @OnItemClick(R.id.lv_History)
    public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A position equal to the list size opens nothing. Any other position is read from
        // histories.
        if (histories.size() != position) {
            BookInfo bookInfo = toBookInfo(histories.get(position));
            Intent intent = new Intent(this, BookReadActivity.class);
            intent.putExtra("bookInfo", bookInfo);
            startActivity(intent);
        }
    }

    /**
     * Copies the history fields into a new BookInfo. authorName maps to author, imageUrl to
     * webface, and menuId and menuName to the current menu fields.
     */
    public BookInfo toBookInfo(BookHistory bean) {
        BookInfo book = new BookInfo();
        book.bookId = bean.bookId;
        book.bookName = bean.bookName;
        book.author = bean.authorName;
        book.ftypeName = bean.ftypeName;
        book.webface = bean.imageUrl;
        book.currentMenuId = bean.menuId;
        book.currentMenu = bean.menuName;
        book.maxMenuId = bean.maxMenuId;
        book.currentMenuId = bean.menuId;
        book.wordsum = bean.wordsum;
        return book;
    }

}
