/*
 * Receives an item click with its view holder, view and position.
 */
package com.ralnelin.reader.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;

public interface ItemClickListener {
    void onItemClicked(BaseViewHolder holder, View view, int position);
}
