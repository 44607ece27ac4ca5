/*
 * Popup of the reader's "more" menu; all three entries share the one click listener passed in,
 * which tells them apart by view id. It takes focus and closes on a tap outside.
 */
package com.ralnelin.reader.readpage;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.ralnelin.reader.R;

/**
 * 阅读页右上角“更多”：回书架、刷新本章、书籍详情，点击交给阅读页处理
 */
public class BookReadMorePopuWin extends PopupWindow {

    public BookReadMorePopuWin(Context context, View.OnClickListener listener) {
        super(LayoutInflater.from(context).inflate(R.layout.popup_book_read_more, null),
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable, here transparent, must be set for setOutsideTouchable to dismiss
        // the popup on an outside tap.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
        View contentView = getContentView();
        contentView.findViewById(R.id.backBookRel).setOnClickListener(listener);
        contentView.findViewById(R.id.refreshBookContent).setOnClickListener(listener);
        contentView.findViewById(R.id.skipDetailRel).setOnClickListener(listener);
    }
}
