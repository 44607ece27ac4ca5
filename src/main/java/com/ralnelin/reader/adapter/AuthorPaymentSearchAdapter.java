/*
 * Binds each monthly payment record to a row that shows the book name, the amount and the status
 * above a nested vertical list of that record's detail entries. A tap on the detail bar shows or
 * hides the nested list and swaps the arrow icon beside the label. The row keeps no expansion flag
 * of its own, so the nested list's current visibility is the only record of whether it is open.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.AuthorPaymentMonthBean;

import java.util.List;

public class AuthorPaymentSearchAdapter extends BaseQuickAdapter<AuthorPaymentMonthBean> {

    /**
     * Holds only the adapter made by the most recent bind; each row's nested RecyclerView keeps
     * its own adapter, so overwriting this field leaves other rows unchanged.
     */
    private AuthorPaymentMonthDetailAdapter detailAdapter;


    public AuthorPaymentSearchAdapter(Context context, List<AuthorPaymentMonthBean> data) {
        super(R.layout.item_payment_search, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, AuthorPaymentMonthBean item) {
        holder.setText(R.id.tv_book_name, item.getBook_name())
                .setText(R.id.tv_payment_month, item.getCash())
                .setText(R.id.tv_status,item.getCashStatus())
        ;

        ((RecyclerView) holder.getView(R.id.rv_detail)).setLayoutManager(new LinearLayoutManager(mContext));
        detailAdapter = new AuthorPaymentMonthDetailAdapter(mContext,item.getDetail());
        ((RecyclerView) holder.getView(R.id.rv_detail)).setAdapter(detailAdapter);
        ((RecyclerView)holder.getView(R.id.rv_detail)).setVisibility(View.GONE);
        // Every bind starts collapsed with the down arrow; a tap reads the row's own list.
        TextView detail =((TextView)holder.getView(R.id.tv_detail));

        // TextView.setCompoundDrawables draws nothing for a drawable without bounds, so each icon
        // gets bounds equal to its minimum width and height before it is attached.
        Drawable drawable =mContext.getResources().getDrawable(R.drawable.icon_payment_down);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        detail.setCompoundDrawablePadding(6);
        detail.setCompoundDrawables(null, null, drawable, null);

        // The listener captures this holder and its label, and it reads the nested list's
        // visibility at click time rather than a value saved at bind.
        holder.setOnClickListener(R.id.ll_detail,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nested list's visibility decides the direction: a visible list is hidden and
                // gets the down arrow, and a gone list is shown and gets the up arrow.
                if (((RecyclerView)holder.getView(R.id.rv_detail)).getVisibility() == View.VISIBLE) {
                    //true为展开状态，可以相应点击收起
                    Drawable drawable =mContext.getResources().getDrawable(R.drawable.icon_payment_down);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    detail.setCompoundDrawablePadding(6);
                    detail.setCompoundDrawables(null, null, drawable, null);
                    ((RecyclerView)holder.getView(R.id.rv_detail)).setVisibility(View.GONE);
                } else {
                    //false为收起状态，可以相应点击展开

                    Drawable drawable =mContext.getResources().getDrawable(R.drawable.icon_payment_up);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    detail.setCompoundDrawablePadding(6);
                    detail.setCompoundDrawables(null, null, drawable, null);

                    ((RecyclerView)holder.getView(R.id.rv_detail)).setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
