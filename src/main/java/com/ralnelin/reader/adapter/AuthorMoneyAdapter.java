/*
 * Shows author income rows, with the date on the left and the amount followed by 元 on the right.
 */
package com.ralnelin.reader.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.AuthorMoney;

import java.util.List;

public class AuthorMoneyAdapter extends BaseQuickAdapter<AuthorMoney> {

    public AuthorMoneyAdapter(List<AuthorMoney> data) {
        super(R.layout.item_author_money, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, AuthorMoney item) {
        // The money value's string form is used unchanged, with no rounding or formatting.
        holder.setText(R.id.tv_Left, item.getDate())
                .setText(R.id.tv_Right, item.getMoney()+"元");
    }
}
