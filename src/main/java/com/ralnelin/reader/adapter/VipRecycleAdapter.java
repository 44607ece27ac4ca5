/*
 * Shows VIP data in two row kinds chosen by each VipPrivilege's item type. Type 1 is a header with
 * the user's level icon, level text, content and a recharge button routed to child-click handling.
 * Type 2 is a privilege row with an icon loaded through ImageLoader, a title and content.
 */
package com.ralnelin.reader.adapter;

import android.content.Context;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ralnelin.reader.R;
import com.ralnelin.reader.been.VipPrivilege;
import com.ralnelin.reader.bitmap.DisplayOptions;
import com.ralnelin.reader.bitmap.ImageLoader;

import java.util.List;

public class VipRecycleAdapter extends BaseMultiItemQuickAdapter<VipPrivilege> {

    private Context context;

    /**
     * vip 0～10等级对应vip的icon
     */
    private int[] levelIconIds = {
            R.drawable.vip_level_0,
            R.drawable.vip_level_1,
            R.drawable.vip_level_2,
            R.drawable.vip_level_3,
            R.drawable.vip_level_4,
            R.drawable.vip_level_5,
            R.drawable.vip_level_6,
            R.drawable.vip_level_7,
            R.drawable.vip_level_8,
            R.drawable.vip_level_9,
            R.drawable.vip_level_10
    };

    ImageLoader imageLoader;
    private DisplayOptions options;

    public VipRecycleAdapter(Context context, List<VipPrivilege> data) {
        super(data);
        // Types 1 and 2 are the values convert switches on, so adding a row kind needs both a
        // layout here and a case below.
        addItemType(1, R.layout.item_vip_top);
        addItemType(2, R.layout.item_vip);
        this.context = context;
        imageLoader = ImageLoader.getInstance(context);
        options = new DisplayOptions();
        // DisplayOptions with no Animation object and animation type 1 are passed to every type 2
        // icon load.
        options.setAnimation((Animation) null);
        options.setAnimationType(1);
    }

    @Override
    protected void convert(BaseViewHolder helper, VipPrivilege item) {
        switch (helper.getItemViewType()) {
            case 1:
                int currentLev = item.userVipLv;
                // Level 3 shows vip_level_3. A level outside 0 to 10, for example 11, skips
                // setting the icon, so a recycled header keeps its earlier icon.
                if (currentLev >= 0 && currentLev < levelIconIds.length) {
                    helper.setImageResource(R.id.iv_VIPLevel, levelIconIds[currentLev]);
                }
                helper.setText(R.id.tv_VIPLevel, context.getString(R.string.current_Level, item.userVipLv))
                        .setText(R.id.tv_content, item.content)
                        .setOnClickListener(R.id.tv_recharge, new OnItemChildClickListener());
                break;
            case 2:
                imageLoader.display((ImageView) helper.getView(R.id.iv_icon), item.img,options);
                helper.setText(R.id.tv_title, item.title)
                      .setText(R.id.tv_content, item.content);
                break;
        }

    }
}
