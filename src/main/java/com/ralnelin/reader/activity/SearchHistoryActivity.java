/*
 * Search start screen. On create it requests hot books and a banner through SearchLabelTask, and
 * the result comes back through the handler to onMessage, which fills the grid and the banner.
 * Each onStart reads the keyword history stored under the boy or girl key, chosen by the
 * BOOK_COLLECT_SEX_INT preference, and redraws the tags only when the list has changed. Typed
 * searches and history tags open SearchResultActivity, which writes typed keywords into history
 * itself. Hot-book clicks open BookDetailActivity and record their label here through
 * saveHistoryKeyword.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralnelin.reader.R;
import com.ralnelin.reader.adapter.SearchHotRecyclerAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.Featured;
import com.ralnelin.reader.been.SearchLabel;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.logic.SearchLabelTask;
import com.ralnelin.reader.util.FeaturedClickHandler;
import com.ralnelin.reader.util.ReaderUtils;
import com.ralnelin.reader.util.ViewUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.kaede.tagview.OnTagClickListener;
import me.kaede.tagview.Tag;
import me.kaede.tagview.TagView;

/**
 * Search entry screen. It shows the stored keyword history for the current sex preference, the hot
 * books and an optional banner, and opens SearchResultActivity for a query. The override
 * onItemChildClick(...) below receives the adapter, view and position and acts only on views with
 * id ll_hot.
 */
public class SearchHistoryActivity extends BaseActivity implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener {

    /**
     * Backing list for the hot-book grid. showHotBooks refills it in place, and onItemChildClick
     * indexes it by the clicked adapter position.
     */
    private List<BookInfo> hotBooks = new ArrayList<>();

    private EditText searchEdit;
    private ImageView clearButton;

    /**
     * Sex preference read in onStart, 1 by default. The value 1 selects the "search_history_boy"
     * list and any other value selects "search_history_girl", for reading, clearing and saving
     * history alike.
     */
    private int sex;

    @BindView(R.id.tagView)
    TagView tagView;
    @BindView(R.id.search_toolbar)
    Toolbar toolbar;
    @BindView(R.id.rl_history)
    RelativeLayout rlHistory;
    @BindView(R.id.ll_hot)
    LinearLayout llHot;
    @BindView(R.id.iv_banner)
    ImageView ivBanner;
    private SearchHotRecyclerAdapter hotAdapter;
    @BindView(R.id.rv_hot)
    public RecyclerView rv_Hot;
    /**
     * Copy of the stored history last drawn as tags. onStart compares against it to skip
     * redrawing, and the tag click listener reads keywords from it by position.
     */
    private List<String> historyKeywords = new ArrayList<>();
    /**
     * Set only by a SearchLabelTask.MSG_SEARCH_LABEL message. While it is null, clicks on iv_banner
     * do nothing.
     */
    private Featured banner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_history);
        ButterKnife.bind(this);
        // Hot books and the banner arrive later as message SearchLabelTask.MSG_SEARCH_LABEL in
        // onMessage. Until then both sections stay hidden.
        new SearchLabelTask(this.handler).execute();
        // Two-column grid for hot books; the adapter starts out with the empty hotBooks list.
        rv_Hot.setLayoutManager(new GridLayoutManager(this,2));
        hotAdapter=new SearchHotRecyclerAdapter(this,hotBooks);
        hotAdapter.setOnRecyclerViewItemChildClickListener(this);
        rv_Hot.setAdapter(hotAdapter);
        // Both sections stay hidden until onMessage delivers a non-empty hot list or a banner, and
        // showHotBooks and showBanner make them visible.
        llHot.setVisibility(View.GONE);
        ivBanner.setVisibility(View.GONE);
        // This must run after ButterKnife.bind, because it reads edSearch and ivClear out of the
        // bound toolbar.
        initToolbar();
    }

    protected void initToolbar() {

        searchEdit = toolbar.findViewById(R.id.edSearch);
        clearButton = toolbar.findViewById(R.id.ivClear);

        // The toolbar is installed as the action bar, so the next call returns a bar for it and
        // onCreateOptionsMenu places the history_search menu there.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle("");
        actionBar.setHomeAsUpIndicator(R.drawable.icon_back);
        actionBar.setDisplayHomeAsUpEnabled(true);

        // The keyboard's search action runs the same doSearch as the menu search item.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> onEditorAction(v, actionId, event));

        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button shows only while the box holds text. An empty box hides it,
                // including after ivClear sets the text to "".
                if (!TextUtils.isEmpty(s)) {
                    ViewUtils.visible(clearButton);
                } else {
                    ViewUtils.gone(clearButton);
                }
            }
        });
    }

    private boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            doSearch();
            return true;
        }
        return false;
    }

    private void doSearch() {
        // Empty input shows a toast and starts nothing. Otherwise the text is tracked, the
        // keyboard is hidden and SearchResultActivity is started with the text as its required
        // key. The history entry itself is written when SearchResultActivity loads results.
        if (TextUtils.isEmpty(searchEdit.getText().toString())) {
            showToastResId(R.string.search_no_input);
        } else {
            recordSearchEvent(searchEdit.getText().toString());
            hideKeyboard(getApplicationContext());
            startActivity(SearchResultActivityAutoBundle.builder(searchEdit.getText().toString()).createIntent(this));
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // This is read on every start rather than once in onCreate, so a changed preference or
        // history updated elsewhere shows when the user comes back to this screen.
        sex = PrefsUtil.getInt(this, "BOOK_COLLECT_SEX_INT", 1);
        List<String> tempList = null;
        if (1 == sex) {
            tempList = PrefsUtil.getStringList(this, "search_history_boy");
        } else {
            tempList = PrefsUtil.getStringList(this, "search_history_girl");
        }
        // A null or empty stored list hides the whole history section.
        if(tempList!=null&&tempList.size()>0){
            rlHistory.setVisibility(View.VISIBLE);
            // Tags are rebuilt only when the stored list differs from the one shown. For example,
            // returning after searching "x" turns [a, b] into [x, a, b], so the tags are cleared
            // and redrawn with x first.
            if (!historyKeywords.equals(tempList)) {
                historyKeywords.clear();
                historyKeywords.addAll(tempList);
                tagView.removeAllTags();
                showHistoryTags();
            }
        }else{
            rlHistory.setVisibility(View.GONE);
        }
    }

    private void showHistoryTags() {
        // Tags are drawn in list order, newest first, as saved by saveHistoryKeyword and
        // SearchResultActivity.loadResults. Empty keywords get no tag.
        if (historyKeywords == null || historyKeywords.size() == 0) return;

        int count = historyKeywords.size();
        for (int i = 0; i < count; i++) {
            String keyword = historyKeywords.get(i);
            if (!TextUtils.isEmpty(keyword)) {
                Tag tag = new Tag(keyword);
                tag.layoutColor = ContextCompat.getColor(this, R.color.white);
                tag.tagTextColor = ContextCompat.getColor(this, R.color.black);
                tag.tagTextSize = 10;
                tag.padding = 6;
                tag.radius = 15;
                tagView.addTag(tag);
            }
        }

        // A click takes the keyword at the tag's position in historyKeywords and starts the
        // search. It then mirrors the keyword in the box with the cursor at its end.
        tagView.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onTagClick(Tag tag, int position) {
                startSearch(historyKeywords.get(position));
                searchEdit.setText(historyKeywords.get(position));
                searchEdit.setSelection(searchEdit.getText().length());
            }
        });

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

        // Other items, such as the home-as-up arrow, fall through to the base class.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        hideKeyboard(SearchHistoryActivity.this);
    }

    @Override
    public void onMessage(Message msg) {
        super.onMessage(msg);
        // Only message SearchLabelTask.MSG_SEARCH_LABEL with a payload is handled. Hot books and
        // banner are shown independently; a missing or empty part leaves its section hidden.
        if (msg.what == SearchLabelTask.MSG_SEARCH_LABEL&&msg.obj!=null) {
            // The cast relies on the task putting a SearchLabel into obj for this message.
            SearchLabel label = (SearchLabel) msg.obj;
            if(label.getHotSearch()!=null&&label.getHotSearch().size()>0){
                showHotBooks(label.getHotSearch());
            }
            if(label.getBanner()!=null){
                // The banner is kept in a field so a later tap on iv_banner can hand it to
                // FeaturedClickHandler.
                banner=label.getBanner();
                showBanner(banner);
            }
        }
    }

    /**
     * One handler serves the three views wired by SearchHistoryActivity_ViewBinding and dispatches
     * by view id.
     */
    @OnClick({R.id.ivClear, R.id.iv_banner, R.id.iv_clear_history})
    public void OnMenuClick(View v) {

        switch (v.getId()) {
            case R.id.ivClear:
                searchEdit.setText("");
                break;
            case R.id.iv_banner:
                if (banner != null) {
                    FeaturedClickHandler.handleFeatured(this, banner, false);
                }
                break;
            case R.id.iv_clear_history:
                // This clears the shown tags and overwrites the stored list for the current sex
                // with the now empty list, so the next onStart hides the history section.
                historyKeywords.clear();
                tagView.removeAllTags();
                if (1 == sex) {
                    PrefsUtil.putStringList(this, "search_history_boy", historyKeywords);
                } else {
                    PrefsUtil.putStringList(this, "search_history_girl", historyKeywords);
                }
                break;
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        switch (view.getId()) {
            case R.id.ll_hot:
                // The size check ignores positions past the end of hotBooks. Opening the detail
                // screen needs bookId > 0, but the label still goes into the box and into history
                // either way.
                if (hotBooks != null && hotBooks.size() > position) {
                    openBookDetail(hotBooks.get(position));
                    searchEdit.setText(hotBooks.get(position).label);
                    searchEdit.setSelection(searchEdit.getText().length());
                    // History is written to preferences only. The tags update on the next onStart,
                    // for instance on return from BookDetailActivity.
                    saveHistoryKeyword(hotBooks.get(position).label);
                }
                break;
        }
    }


    private void showBanner(Featured label) {
        ivBanner.setVisibility(View.VISIBLE);
        // The image is loaded from the banner's webface field, with a placeholder drawable shown
        // until it arrives.
        Glide.with(SearchHistoryActivity.this).load(label.webface).placeholder(R.drawable.icon_community_list).into(ivBanner);
    }

    private void showHotBooks(List<BookInfo> books) {
        // A null or empty list leaves the previous books and the section's visibility unchanged.
        if (books != null && books.size() > 0) {
            llHot.setVisibility(View.VISIBLE);
            hotBooks.clear();
            hotBooks.addAll(books);
            hotAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Used by the history tags. Unlike doSearch, it does not check for empty text or hide the
     * keyboard.
     */
    public void startSearch(String key) {
        recordSearchEvent(key);
        startActivity(SearchResultActivityAutoBundle.builder(key).createIntent(this));
    }

    public void openBookDetail(BookInfo label) {
        // Books with a bookId of zero or less open nothing. The whole BookInfo is passed under the
        // "bookInfo" extra, the same name SearchResultActivity uses.
        if (label.bookId > 0) {
            Intent intent = new Intent(this, BookDetailActivity.class);
            intent.putExtra("bookInfo", label);
            startActivity(intent);
        }
    }

    /**
     * Sends a "SearchEvent" through the base class's trackEvent, with a single "search" entry
     * holding the keyword.
     */
    public void recordSearchEvent(String value) {
        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("search", value);
        trackEvent("SearchEvent", keyValues);
    }

    /**
     * Reads the list for the current sex, or starts a new one if none is stored.
     */
    private void saveHistoryKeyword(String keyword) {
        List<String> tempList = null;
        if (1 == sex) {
            tempList = PrefsUtil.getStringList(this, "search_history_boy");
        } else {
            tempList = PrefsUtil.getStringList(this, "search_history_girl");
        }
        if (tempList == null) {
            tempList = new ArrayList<>();
        }
        // An existing keyword is moved to the front instead of being added twice. For example, [a,
        // b, c] with b becomes [b, a, c].
        int index = tempList.indexOf(keyword);
        if (index > -1) {
            tempList.remove(index);
        }

        tempList.add(0, keyword);

        // 最多只保存N条历史记录
        while (tempList.size() > 20) {
            // Trimming from the end drops the oldest entries: a 21st keyword pushes the last one
            // out, keeping 20.
            tempList.remove(tempList.size() - 1);
        }

        if (1 == sex) {
            PrefsUtil.putStringList(this, "search_history_boy", tempList);
        } else {
            PrefsUtil.putStringList(this, "search_history_girl", tempList);
        }
    }
}
