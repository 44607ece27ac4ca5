/*
 * Shows BookInfo entries in a ListView and opens BookDetailActivity with the tapped BookInfo.
 * Constructor binding first gives the list a LayoutAdapter built with 4 and
 * item_index_new_book_list. The first setBooks call replaces it with a BookAdapter over the shared
 * books list and attaches the click listener. Later calls refill that list in place and notify the
 * adapter.
 */
package com.ralnelin.reader.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.adapter.BookAdapter;
import com.ralnelin.reader.adapter.LayoutAdapter;
import com.ralnelin.reader.been.BookInfo;

import java.util.ArrayList;
import java.util.List;

public class IndexZBTJBookView implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Activity context;
    private View rootView;
    @BindView(R.id.lv_ZBTJBook)
    ListView lv_ZBTJBook;

    private BookAdapter adapter;
    private List<BookInfo> books = new ArrayList<>();

    public IndexZBTJBookView(Activity context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        bindViews();

    }

    private void bindViews() {
        ButterKnife.bind(this, rootView);

        // This adapter stays until setBooks runs; until then no item click listener is set.
        lv_ZBTJBook.setAdapter(new LayoutAdapter(context, 4, R.layout.item_index_new_book_list));
    }


    public void setBooks(List<BookInfo> books) {
        this.books.clear();
        this.books.addAll(books);

        // A null adapter marks the first call, the only one that swaps the list's adapter.
        if (adapter == null) {
            adapter = new BookAdapter(context, this.books);
            lv_ZBTJBook.setAdapter(adapter);
            lv_ZBTJBook.setOnItemClickListener(this);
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
        // The tapped BookInfo goes under the key bookInfo; position matches because BookAdapter
        // reads this same list.
        intent.putExtra("bookInfo", books.get(position));
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_sllow_out);
    }
}
