/*
 * Shows GiftBean rows with a name, an amount text, an icon and a selection state. The caller sets
 * selectedPosition and refreshes the list, and convert then marks only the row at that adapter
 * position as selected. The amount wording depends on rewardType, which is fixed at construction.
 * Type 0 uses reward_gift_cool, while types 1 and 2 use reward_ticket_num unless the money text
 * already contains "全部". The icon comes either from a drawable id or from a string handed to
 * ImageLoader.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.GiftBean;
import com.ralnelin.reader.bitmap.ImageLoader;

import java.util.List;

public class RewardAdapter extends BaseQuickAdapter<GiftBean> {
    private Context context;
    /**
     * This is a field that is kept across binds, so with a rewardType other than 0, 1 or 2 a row
     * shows the text built for the previously bound row.
     */
    private String moneyText;
    /**
     * Starts at 0, so the first row appears selected until the caller changes it.
     */
    private int selectedPosition;
    private int rewardType;
    private ImageLoader imageLoader;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public RewardAdapter(Context context, List<GiftBean> data, int rewardType) {
        super(R.layout.item_reward, data);
        this.context = context;
        this.rewardType = rewardType;
        imageLoader = ImageLoader.getInstance(context);
        imageLoader.setLoadingImage(R.drawable.book_default);
        imageLoader.setErrorImage(R.drawable.book_default);
    }

    @Override
    protected void convert(BaseViewHolder helper, GiftBean item) {
        helper.setText(R.id.tv_reward_name, item.getName());
        if (rewardType == 0) {
            moneyText = context.getString(R.string.reward_gift_cool, item.getMoney());
        } else if (1 == rewardType || 2 == rewardType) {
            if (item.getMoney().contains("全部")) {
                moneyText = item.getMoney();
            } else {
                moneyText = context.getString(R.string.reward_ticket_num, item.getMoney());
            }
        }
        SpannableString spannableString = new SpannableString(moneyText);
        // The 1.4x size covers the first getMoney().length() characters, so it enlarges exactly
        // the amount only when the formatted text begins with it. For example, money "10" enlarges
        // characters 0 and 1.
        spannableString.setSpan(new RelativeSizeSpan(1.4f), 0, item.getMoney().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_reward_num, spannableString);
        if (helper.getAdapterPosition() == selectedPosition) {
            helper.getView(R.id.ll_reward).setSelected(true);
        } else {
            helper.getView(R.id.ll_reward).setSelected(false);
        }

        // An image that is neither an Integer nor a String leaves the recycled ImageView showing
        // its previous picture.
        if (item.getImage() instanceof Integer) {
            ((ImageView) helper.getView(R.id.iv_reward)).setImageResource((Integer) item.getImage());
        } else if (item.getImage() instanceof String) {
            imageLoader.display((ImageView) helper.getView(R.id.iv_reward), (String) item.getImage());
        }
    }

}
