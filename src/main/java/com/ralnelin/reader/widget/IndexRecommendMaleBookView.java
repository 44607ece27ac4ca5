/*
 * Drives a GridView of book cards from BookInfo entries and opens BookDetailActivity with the
 * tapped BookInfo. Constructor binding attaches a LayoutAdapter built with 3 and the card item
 * layout. The first setBooks call swaps in an IndexCardGridViewAdapter over the shared books list
 * and sets the click listener. Later calls refill the list in place and only notify.
 */
package com.ralnelin.reader.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.adapter.IndexCardGridViewAdapter;
import com.ralnelin.reader.adapter.LayoutAdapter;
import com.ralnelin.reader.been.BookInfo;

import java.util.ArrayList;
import java.util.List;

public class IndexRecommendMaleBookView implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Activity context;
    private View rootView;
    @BindView(R.id.gv_MaleBook)
    GridView gv_MaleBook;

    private IndexCardGridViewAdapter adapter;
    private List<BookInfo> books = new ArrayList<>();

    public IndexRecommendMaleBookView(Activity context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        bindViews();

    }

    private void bindViews() {
        ButterKnife.bind(this, rootView);

        // Shown until the first setBooks; with no click listener yet, taps here have no effect.
        gv_MaleBook.setAdapter(new LayoutAdapter(context, 3, R.layout.item_index_card_grid));
    }


    public void setBooks(List<BookInfo> books) {
        this.books.clear();
        this.books.addAll(books);

        // The null check separates the first call, which swaps adapters, from later calls, which
        // reuse the one adapter.
        if (adapter == null) {
            adapter = new IndexCardGridViewAdapter(context, this.books);
            gv_MaleBook.setAdapter(adapter);
            gv_MaleBook.setOnItemClickListener(this);
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(context, BookDetailActivity.class);
        // position indexes books, the list the grid adapter was built on.
        intent.putExtra("bookInfo", books.get(position));
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_sllow_out);
    }
}
