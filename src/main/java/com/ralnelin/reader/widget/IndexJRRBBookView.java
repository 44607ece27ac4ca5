/*
 * Shows BookInfo entries in a ListView bound from rootView and opens BookDetailActivity with the
 * whole tapped BookInfo. The constructor binds lv_JRRBBook before anything else, so setBooks must
 * come after construction. Each setBooks call refills one shared list: the first call attaches the
 * adapter and click listener, and later calls only notify the adapter.
 */
package com.ralnelin.reader.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BookDetailActivity;
import com.ralnelin.reader.adapter.IndexJRRBBookAdapter;
import com.ralnelin.reader.been.BookInfo;

import java.util.ArrayList;
import java.util.List;

public class IndexJRRBBookView implements View.OnClickListener, AdapterView.OnItemClickListener{
    private Activity context;
    private View rootView;
    @Bind(R.id.lv_JRRBBook)
    ListView lv_JRRBBook;
    private IndexJRRBBookAdapter adapter;
    /**
     * Handed to the adapter once, so it is cleared and refilled in place and never reassigned.
     */
    private List<BookInfo> books = new ArrayList<>();

    public IndexJRRBBookView(Activity context, View rootView) {
        this.context = context;
        this.rootView = rootView;
        bindViews();
    }

    private void bindViews(){
        ButterKnife.bind(this, rootView);
    }


    public void setBooks(List<BookInfo> books) {
        this.books.clear();
        this.books.addAll(books);

        // Creating the adapter only once keeps a single click listener and lets later calls reuse
        // it through notifyDataSetChanged.
        if (adapter == null) {
            adapter = new IndexJRRBBookAdapter(context, this.books);
            lv_JRRBBook.setAdapter(adapter);
            lv_JRRBBook.setOnItemClickListener(this);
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
        // The whole BookInfo at the tapped position is attached under the key bookInfo; position
        // matches because the adapter shares this list.
        intent.putExtra("bookInfo", books.get(position));
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.push_left_in, R.anim.alpha_sllow_out);
    }
}
