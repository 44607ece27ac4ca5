/*
 * Drives a GridView of book cards from BookInfo entries and opens BookDetailActivity with the
 * tapped BookInfo. Binding in the constructor first gives the grid a LayoutAdapter that inflates
 * item_index_card_grid; the first setBooks call swaps it for an IndexCardGridViewAdapter over the
 * shared books list. Later setBooks calls refill that list and only notify the adapter.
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

public class IndexMFJXBookView implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Activity context;
    private View rootView;
    @BindView(R.id.gv_MFJXBook)
    GridView gv_MFJXBook;

    private IndexCardGridViewAdapter adapter;
    private List<BookInfo> books = new ArrayList<>();

    public IndexMFJXBookView(Activity context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        bindViews();

    }

    private void bindViews() {
        ButterKnife.bind(this, rootView);

        // This adapter is shown until the first setBooks, which replaces it; the click listener is
        // attached only then, so taps before that call open nothing.
        gv_MFJXBook.setAdapter(new LayoutAdapter(context, 3, R.layout.item_index_card_grid));
    }


    public void setBooks(List<BookInfo> books) {
        this.books.clear();
        this.books.addAll(books);

        // adapter stays null while the LayoutAdapter is shown, which is how the first call knows
        // to swap adapters.
        if (adapter == null) {
            adapter = new IndexCardGridViewAdapter(context, this.books);
            gv_MFJXBook.setAdapter(adapter);
            gv_MFJXBook.setOnItemClickListener(this);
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
        // position indexes books, which is the list the card adapter reads.
        intent.putExtra("bookInfo", books.get(position));
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_sllow_out);
    }
}
