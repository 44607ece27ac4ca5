/*
 * Fills and clears the three view fields of IndexDPDListAdapter.ViewHolder. bind looks up each id
 * in the source, casts the view to the field's widget type and stores it; the quoted field name
 * labels the error raised when a view is missing or has the wrong type. unbind nulls the same
 * fields so the holder stops referencing the views.
 */
package com.ralnelin.reader.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ralnelin.reader.R;

public class IndexDPDListAdapter$ViewHolder$$ViewBinder<T extends IndexDPDListAdapter.ViewHolder>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.iv_Face, "field 'iv_Face'");
        target.iv_Face = (ImageView) finder.castView(view, R.id.iv_Face, "field 'iv_Face'");
        view = (View) finder.findRequiredView(source, R.id.tv_CommentName, "field 'tv_CommentName'");
        target.tv_CommentName = (TextView) finder.castView(view, R.id.tv_CommentName, "field 'tv_CommentName'");
        view = (View) finder.findRequiredView(source, R.id.tv_BookName, "field 'tv_BookName'");
        target.tv_BookName = (TextView) finder.castView(view, R.id.tv_BookName, "field 'tv_BookName'");
    }

    @Override
    public void unbind(T target) {
        target.iv_Face = null;
        target.tv_CommentName = null;
        target.tv_BookName = null;
    }
}
