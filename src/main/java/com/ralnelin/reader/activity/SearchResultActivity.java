/*
 * Shows paged search results for a keyword passed in the launching intent. onCreate binds the
 * extras and views, then loadResults records the keyword in the stored history and starts
 * SearchBookTask. Results return through the handler to onMessage, which appends them to books and
 * refreshes BookRankAdapter. Later pages come through loadPage from LoadMoreActivity. A new
 * keyword typed in the toolbar resets paging and the list before loading again.
 */
package com.ralnelin.reader.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.BookRankAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.logic.SearchBookTask;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.StringUtils;
import com.ralnelin.reader.util.ViewUtils;
import com.zalnevex.autobundle.AutoBundle;
import com.zalnevex.autobundle.AutoBundleField;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends LoadMoreActivity implements View.OnClickListener {

  @AutoBundleField
  String key;
  @AutoBundleField(required = false)
  String type;
  @BindView(R.id.lv_search)
  ListView searchLv;
  @BindView(R.id.v_loading)
  View loadingV;
  @BindView(R.id.search_toolbar)
  Toolbar toolbar;
  /**
   * Keyword whose results are listed. doSearch compares the box against it, so resubmitting the
   * same text does not reload.
   */
  private String currentKeyword;
  private int sex;
  private BookRankAdapter adapter;
  /**
   * Results of every page loaded for currentKeyword, in arrival order, shown by the adapter.
   */
  private List<BookInfo> books = new ArrayList<BookInfo>();
  private EditText searchEdit;
  private ImageView clearButton;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_result);
    // Fills key and type before they are read just below.
    AutoBundle.bind(this);
    ButterKnife.bind(this);

    // The loading view is visible from the start. It is hidden by the first onMessage, or right
    // away when there is no keyword to search.
    ViewUtils.visible(loadingV);
    currentKeyword = key;
    sex = PrefsUtil.getInt(this, "BOOK_COLLECT_SEX_INT", 1);
    setupFooter(searchLv);

    if (StringUtils.isEmpty(key)) {
      ViewUtils.gone(loadingV);
    } else {
      loadResults(getCurrentPage(), getPageSize());
    }
    initToolbar();
  }

  protected void initToolbar() {

    searchEdit = toolbar.findViewById(R.id.edSearch);
    clearButton = toolbar.findViewById(R.id.ivClear);

    setSupportActionBar(toolbar);
    ActionBar actionBar = getSupportActionBar();
    actionBar.setTitle("");
    actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
    actionBar.setDisplayHomeAsUpEnabled(true);

    searchEdit.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
          ViewUtils.visible(clearButton);
        } else {
          ViewUtils.gone(clearButton);
        }
      }
    });
    // The box starts with the incoming keyword and the cursor at its end. The text watcher is
    // added first, so this also shows the clear button.
    searchEdit.setText(key);
    searchEdit.setSelection(key.length());
    searchEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

  }

  private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    if (actionId == EditorInfo.IME_ACTION_SEARCH) {
      doSearch();
      return true;
    }
    return false;
  }

  private void doSearch() {
    if (TextUtils.isEmpty(searchEdit.getText().toString())) {
      showToastResId(R.string.search_no_input);
    } else {
      // The same text as currentKeyword does nothing. A new keyword resets the page, empties books
      // and the list view, then loads from the reset page.
      if (!currentKeyword.equals(searchEdit.getText().toString())) {
        resetPage();
        books.clear();
        if (adapter != null) {
          adapter.notifyDataSetChanged();
        }
        key = searchEdit.getText().toString();
        currentKeyword = key;
        loadResults(getCurrentPage(), getPageSize());
        hideKeyboard(getApplicationContext());
      }
    }
  }

  private void loadResults(int page, int pageSize) {
    // 添加到历史记录
    List<String> tempList = null;
    if (1 == sex) {
      tempList = PrefsUtil.getStringList(this, "search_history_boy");
    } else {
      tempList = PrefsUtil.getStringList(this, "search_history_girl");
    }
    if (tempList == null) {
      tempList = new ArrayList<>();
    }
    // Moves the keyword to the front of the stored list for the current sex. This runs for every
    // page request, so paging also refreshes the entry. For example, [a, b] with key b becomes [b,
    // a].
    int index = tempList.indexOf(key);
    if (index > -1) {
      tempList.remove(index);
    }
    tempList.add(0, key);
    // 最多只保存N条历史记录
    while (tempList.size() > 20) {
      // Trimming from the end keeps the 20 most recent keywords.
      tempList.remove(tempList.size() - 1);
    }
    if (1 == sex) {
      PrefsUtil.putStringList(this, "search_history_boy", tempList);
    } else {
      PrefsUtil.putStringList(this, "search_history_girl", tempList);
    }
    SearchBookTask searchTask;
    // A null or empty type uses the four-argument task.
    if (type != null && !type.isEmpty()) {
      searchTask = new SearchBookTask(handler, page, pageSize, key, type);
    } else {
      searchTask = new SearchBookTask(handler, page, pageSize, key);
    }
    searchTask.execute();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.history_search, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {

    switch (item.getItemId()) {
      case R.id.action_search:
        doSearch();
        return true;
    }

    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onMessage(Message msg) {
    // Any message hides the loading view.
    ViewUtils.gone(loadingV);

    switch (msg.what) {
      case SearchBookTask.MSG_SEARCH_RESULT:
        List<BookInfo> newBooks = ReaderUtils.getListData(msg);
        // A message with no payload or no books goes to the base class's handleLoadedPage, and a
        // non-empty page is appended to books. Either way the adapter is refreshed.
        if (msg.obj == null || newBooks.isEmpty()) {
          handleLoadedPage(msg, newBooks);
        } else {
          books.addAll(newBooks);
        }
        updateAdapter();
        break;
      default:
        break;
    }
  }

  private void updateAdapter() {
    // The adapter is created on the first result, so the list has no adapter until then; later
    // pages only notify it.
    if (adapter == null) {
      adapter = new BookRankAdapter(this, books, 1);
      searchLv.setAdapter(adapter);
    } else {
      adapter.notifyDataSetChanged();
    }
  }

  @Override
  public void onScrollStateChanged(AbsListView view, int scrollState) {
    super.onScrollStateChanged(view, scrollState);
    switch (scrollState) {
      case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
        // Starting a touch scroll hides the keyboard.
        hideKeyboard(this);
        break;
    }
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.bt_back:
        onBackPressed();
        break;
      default:
        break;
    }
  }

  @Override
  public void onBackPressed() {
    super.onBackPressed();
    hideKeyboard(this);
    // Replaces the default exit animation after the activity finishes.
    overridePendingTransition(R.anim.alpha_in, R.anim.push_right_out);
  }

  @OnClick({ R.id.ivClear })
  public void OnMenuClick(View v) {

    switch (v.getId()) {
      case R.id.ivClear:
        // Emptying the box hides the clear button through the text watcher.
        searchEdit.setText("");
        break;
    }

  }

  @Override
  protected void loadPage(int page, int pageSize) {
    // LoadMoreActivity asks for further pages here. They use the current key and type and also
    // re-record the keyword in history.
    loadResults(page, pageSize);
  }

  @OnItemClick(R.id.lv_search)
  public void onListItemClick(AdapterView<?> parent, View view, int position, long id) {
    // A position equal to books.size() is the row after the last book and opens nothing.
    if (books.size() != position) {
      Intent intent = new Intent();
      intent.putExtra("bookInfo", books.get(position));
      intent.setClass(this, BookDetailActivity.class);
      startActivity(intent);

      overridePendingTransition(R.anim.push_left_in, R.anim.alpha_out);
    }
  }
}
