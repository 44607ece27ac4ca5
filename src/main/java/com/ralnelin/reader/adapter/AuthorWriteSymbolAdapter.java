/*
 * Shows a list of strings, one per row, by writing each string into the row's symbol text view.
 */
package com.ralnelin.reader.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;

import java.util.List;

public class AuthorWriteSymbolAdapter extends BaseQuickAdapter<String> {

    public AuthorWriteSymbolAdapter(List<String> data) {
        super(R.layout.item_author_write_symbol, data);
    }


    @Override
    protected void convert(BaseViewHolder holder, String item) {
        holder.setText(R.id.tv_Symbol, item);
    }
}
