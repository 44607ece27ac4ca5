/*
 * Shows batch order options, one label per row, and marks as selected the row whose adapter
 * position equals the stored selected position. orderType picks which of two message fields each
 * row shows. Every bind reports the stored selected position to the listener passed in the
 * constructor.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.BatchOrder;

import java.util.List;

public class BatchOrderRecycleAdapter extends BaseQuickAdapter<BatchOrder> {


    private Context context;

    public OnPositionSelectedListener positionListener;

    private int orderType;

    /**
     * Starts at 0, so the first row is marked until this is set; setting it does not redraw any
     * rows.
     */
    private int selectedPosition;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public BatchOrderRecycleAdapter(Context context, List<BatchOrder> data, int orderType, OnPositionSelectedListener positionListener) {
        super(R.layout.item_batch_order, data);
        this.context = context;
        this.orderType = orderType;
        this.positionListener = positionListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, BatchOrder batchOrder) {
        String msg;
        // Order type 1 shows msg2; 0 and any other value show msg.
        switch (orderType) {
            case 0:
                msg = batchOrder.msg;
                break;
            case 1:
                msg = batchOrder.msg2;
                break;
            default:
                msg = batchOrder.msg;
                break;
        }
        holder.setText(R.id.tv_Label, msg);

        if (holder.getAdapterPosition() == selectedPosition) {

            holder.getView(R.id.ll_order).setSelected(true);
        } else {
            holder.getView(R.id.ll_order).setSelected(false);
        }
        // Runs on every bind, so the listener gets the same value once for each bound row, not
        // only when the selection changes; the listener must not be null.
        positionListener.onPositionSelected(selectedPosition);

    }


    public interface OnPositionSelectedListener {
        void onPositionSelected(int position);
    }
}
