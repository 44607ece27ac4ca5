/*
 * Wraps a rank item view: ButterKnife binds the rank image and three text views from the root view
 * given to the constructor, and showTopBookNames writes the names of a list's first three books
 * into the texts.
 */
package com.ralnelin.reader.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BookInfo;

import java.util.List;

public class FragmentChildRankView {
    @BindView(R.id.iv_RankImg)
    public ImageView iv_RankImg;
    @BindView(R.id.tv_Rank1)
    TextView tv_Rank1;
    @BindView(R.id.tv_Rank2)
    TextView tv_Rank2;
    @BindView(R.id.tv_Rank3)
    TextView tv_Rank3;

    public FragmentChildRankView(View rootView) {
        ButterKnife.bind(this, rootView);
    }

    public void showTopBookNames(List<BookInfo> books) {
        // With fewer than three books the texts keep whatever they showed before; a null list
        // throws.
        if (books.size() >= 3) {
            BookInfo book1 = books.get(0);
            BookInfo book2 = books.get(1);
            BookInfo book3 = books.get(2);
            tv_Rank1.setText(book1.bookName);
            tv_Rank2.setText(book2.bookName);
            tv_Rank3.setText(book3.bookName);
        }
    }
}
