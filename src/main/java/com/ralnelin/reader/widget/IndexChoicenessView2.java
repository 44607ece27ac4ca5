/*
 * Shows a second style of index section made of a card grid and three book lists, each backed by
 * an adapter over a list owned by this class. bindData fills the grid and two lists from one
 * IndexChoiceness, while the fourth list is filled on its own through bindCxbBooks. Each bind
 * copies the new books into the local list and creates the adapter on first use, or notifies it
 * afterwards. It also registers this object as the item listener, so onItemClick can map a tapped
 * row back to its book.
 */
package com.ralnelin.reader.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.activity.RankActivity;
import com.ralnelin.reader.adapter.BookAdapter;
import com.ralnelin.reader.adapter.BookSimpleAdapter;
import com.ralnelin.reader.adapter.IndexCardGridViewAdapter;
import com.ralnelin.reader.been.BookInfo;
import com.ralnelin.reader.been.IndexChoiceness;

import java.util.ArrayList;
import java.util.List;

public class IndexChoicenessView2 implements AdapterView.OnItemClickListener {
    @Bind(R.id.gv_zblt)
    DollGridView gvZblt;
    @Bind(R.id.lv_cxjx)
    ListViewForScrollView lvCxjx;
    @Bind(R.id.lv_xstj)
    ListViewForScrollView lvXstj;
    @Bind(R.id.lv_cxb)
    ListViewForScrollView lvCxb;
    @Bind(R.id.tv_moreCXB)
    TextView tvMoreCXB;

    private Activity activity;
    private View rootView;
    private IndexCardGridViewAdapter cardAdapter;
    private BookAdapter featuredAdapter;
    private BookAdapter limitedAdapter;
    private IndexChoiceness choiceness;
    private BookSimpleAdapter cxbAdapter;

    private int pageType;

    /**
     * These lists are handed to the adapters, so clearing and refilling them in place is what lets
     * notifyDataSetChanged show new rows; assigning new list objects would leave the adapters on
     * the old data.
     */
    private List<BookInfo> zbltBooks = new ArrayList<>();
    private List<BookInfo> cxjxBooks = new ArrayList<>();
    private List<BookInfo> xstjBooks = new ArrayList<>();
    private List<BookInfo> cxbBooks = new ArrayList<>();

    public IndexChoicenessView2(Activity activity, View rootView, int pageType) {
        this.activity = activity;
        this.rootView = rootView;
        this.pageType = pageType;

        ButterKnife.bind(this, rootView);
        initViews();
    }

    private void initViews() {


    }

    /**
     * choiceness must not be null; bindData does not touch the cxb list, which needs a separate
     * call to bindCxbBooks.
     */
    public void bindData(IndexChoiceness choiceness) {
        this.choiceness = choiceness;

        bindZbltBooks(choiceness.zblj);
        bindCxjxBooks(choiceness.cxjx);
        bindXstjBooks(choiceness.xstj);
    }


    private void bindZbltBooks(List<BookInfo> books) {
        // A null or empty list keeps the rows shown before rather than clearing them.
        if (books == null || books.isEmpty()) {
            return;
        }
        zbltBooks.clear();
        zbltBooks.addAll(books);

        // The first non-empty bind creates the adapter and registers the item listener; later
        // binds only tell the adapter its list changed.
        if (cardAdapter == null) {
            cardAdapter = new IndexCardGridViewAdapter(activity, zbltBooks);
            gvZblt.setAdapter(cardAdapter);
            gvZblt.setOnItemClickListener(this);
        } else {
            cardAdapter.notifyDataSetChanged();
        }
    }

    private void bindCxjxBooks(List<BookInfo> books) {
        if (books == null || books.isEmpty()) {
            return;
        }
        cxjxBooks.clear();
        cxjxBooks.addAll(books);

        if (featuredAdapter == null) {
            featuredAdapter = new BookAdapter(activity, cxjxBooks);
            lvCxjx.setAdapter(featuredAdapter);
            lvCxjx.setOnItemClickListener(this);
        } else {
            featuredAdapter.notifyDataSetChanged();
        }
    }

    private void bindXstjBooks(List<BookInfo> books) {
        if (books == null || books.isEmpty()) {
            return;
        }
        xstjBooks.clear();
        xstjBooks.addAll(books);

        if (limitedAdapter == null) {
            limitedAdapter = new BookAdapter(activity, xstjBooks, true);
            lvXstj.setAdapter(limitedAdapter);
            lvXstj.setOnItemClickListener(this);
        } else {
            limitedAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Called from outside with the cxb books, apart from bindData; it follows the same copy, then
     * create or notify, steps as the other binds.
     */
    public void bindCxbBooks(List<BookInfo> books){
        if (books == null || books.isEmpty()) {
            return;
        }

        cxbBooks.clear();
        cxbBooks.addAll(books);

        if (cxbAdapter == null) {
            cxbAdapter = new BookSimpleAdapter(activity, cxbBooks);
            lvCxb.setAdapter(cxbAdapter);
            lvCxb.setOnItemClickListener(this);
        } else {
            cxbAdapter.notifyDataSetChanged();
        }

    }

    public void openBookDetail(BookInfo bookInfo) {
        Intent intent = new Intent(activity, BookDetailActivity.class);
        intent.putExtra("bookInfo", bookInfo);
        activity.startActivity(intent);
    }

    private void openRankActivity(int initRankType, int initDataType) {
        Intent intent = new Intent(activity, RankActivity.class);
        intent.putExtra("EXTRA_INT_RANK_TYPE", initRankType);
        intent.putExtra("EXTRA_INT_DATA_TYPE", initDataType);
        activity.startActivity(intent);
    }

    @OnClick(R.id.tv_moreCXB)
    public void onClick() {
        // The more link opens the rank screen with pageType as rank type and 3 as data type.
        openRankActivity(pageType,3);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // The parent view picks the source list. The grid and every list index the local copy
        // that their adapter holds.
        if(parent.equals(gvZblt)){
            openBookDetail(zbltBooks.get(position));

        }else if(parent.equals(lvCxjx)){
            openBookDetail(cxjxBooks.get(position));

        }else if(parent.equals(lvXstj)){
            openBookDetail(xstjBooks.get(position));

        }else if(parent.equals(lvCxb)){
            openBookDetail(cxbBooks.get(position));
        }
    }
}
