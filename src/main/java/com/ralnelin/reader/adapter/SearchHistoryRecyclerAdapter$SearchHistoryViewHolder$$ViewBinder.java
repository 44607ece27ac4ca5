package com.ralnelin.reader.adapter;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnelin.reader.R;

public class SearchHistoryRecyclerAdapter$SearchHistoryViewHolder$$ViewBinder<T extends SearchHistoryRecyclerAdapter.SearchHistoryViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        // Both views are required. A layout without either one fails at bind time, naming the
        // field.
        view = (View) finder.findRequiredView(source, R.id.tv_History, "field 'tv_History'");
        target.tv_History = (TextView) finder.castView(view, R.id.tv_History, "field 'tv_History'");
        view = (View) finder.findRequiredView(source, R.id.ib_Delete, "field 'ib_Delete'");
        target.ib_Delete = (ImageButton) finder.castView(view, R.id.ib_Delete, "field 'ib_Delete'");
    }

    @Override
    public void unbind(T target) {
        target.tv_History = null;
        target.ib_Delete = null;
    }
}
