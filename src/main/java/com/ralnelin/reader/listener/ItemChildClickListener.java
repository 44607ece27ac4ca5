/*
 * Receives child-view clicks in a list item with its holder, adapter, view and position.
 */
package com.ralnelin.reader.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public interface ItemChildClickListener {
    void onChildClick(BaseViewHolder holder,BaseQuickAdapter adapter, View view, int position);
}
