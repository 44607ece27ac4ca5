/*
 * Drives a GridView of book cards from BookInfo entries and opens BookDetailActivity with the
 * tapped BookInfo. After binding in the constructor, the grid holds a LayoutAdapter built with 3
 * and the card item layout. The first setBooks call replaces it with an IndexCardGridViewAdapter
 * over the shared books list and attaches the click listener. Each later call refills that list in
 * place and notifies the adapter.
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

public class IndexRecommendFemaleBookView implements View.OnClickListener, AdapterView.OnItemClickListener {
    private Activity context;
    private View rootView;
    @BindView(R.id.gv_FemaleBook)
    GridView gv_FemaleBook;

    private IndexCardGridViewAdapter adapter;
    private List<BookInfo> books = new ArrayList<>();

    public IndexRecommendFemaleBookView(Activity context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        bindViews();

    }

    private void bindViews() {
        ButterKnife.bind(this, rootView);

        // Shown until setBooks runs; no item click listener is set yet, so taps on these cells do
        // nothing.
        gv_FemaleBook.setAdapter(new LayoutAdapter(context, 3, R.layout.item_index_card_grid));
    }


    public void setBooks(List<BookInfo> books) {
        this.books.clear();
        this.books.addAll(books);

        // adapter is null only before the first call, while the LayoutAdapter is still attached.
        if (adapter == null) {
            adapter = new IndexCardGridViewAdapter(context, this.books);
            gv_FemaleBook.setAdapter(adapter);
            gv_FemaleBook.setOnItemClickListener(this);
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
        // The tapped BookInfo goes under the key bookInfo; position is valid because the adapter
        // reads this same list.
        intent.putExtra("bookInfo", books.get(position));
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_sllow_out);
    }
}
