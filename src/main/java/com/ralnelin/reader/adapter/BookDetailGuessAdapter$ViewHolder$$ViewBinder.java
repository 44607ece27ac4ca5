package com.ralnelin.reader.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.ralnelin.reader.R;

public class BookDetailGuessAdapter$ViewHolder$$ViewBinder<T extends BookDetailGuessAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // findRequiredView fails if the layout lacks this id. The quoted field name identifies it
        // in that error.
        view = (View) finder.findRequiredView(source, R.id.iv_book_collection, "field 'bookIv'");
        target.bookIv = (ImageView) finder.castView(view, R.id.iv_book_collection, "field 'bookIv'");
    }

    @Override
    public void unbind(T target) {
        // Drops the view reference so the holder no longer keeps the row alive.
        target.bookIv = null;
    }
}
