/*
 * Adapts the list adapter's item and child click callbacks and VerticalTextview item clicks to
 * ItemClickListener or ItemChildClickListener, adding the view holder given at construction. Each
 * constructor sets only one listener, so callbacks of the other kind are ignored.
 */
package com.ralnelin.reader.listener;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.widget.VerticalTextview;

public class ItemClickHandler implements BaseQuickAdapter.OnRecyclerViewItemChildClickListener, BaseQuickAdapter.OnRecyclerViewItemClickListener,
        VerticalTextview.OnItemClickListener {

    private ItemClickListener itemListener;

    private ItemChildClickListener childListener;

    private BaseViewHolder holder;

    public ItemClickHandler(BaseViewHolder holder, ItemClickListener itemListener) {
        this.holder = holder;
        this.itemListener = itemListener;
    }

    public ItemClickHandler(BaseViewHolder holder, ItemChildClickListener childListener) {
        this.holder = holder;
        this.childListener = childListener;
    }

    /**
     * Adapter item clicks pass the clicked view through unchanged.
     */
    @Override
    public void onItemClick(View view, int position) {
        if(itemListener!=null){
            itemListener.onItemClicked(holder, view, position);
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if (childListener != null) {
            childListener.onChildClick(holder, adapter, view, position);

        }
    }

    /**
     * VerticalTextview reports only a position, so the holder's itemView stands in as the clicked
     * view, and nothing happens without a holder.
     */
    @Override
    public void onItemClick(int position) {
        if(itemListener!=null && holder!=null) {
            itemListener.onItemClicked(holder,holder.itemView, position);
        }
    }
}
