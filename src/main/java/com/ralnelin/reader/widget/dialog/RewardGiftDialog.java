/*
 * Shows a gift notice made of an icon and a formatted gift name, in a transparent window 60% of
 * the screen wide. newInstance keeps the values both in fields and in the argument Bundle, and
 * onCreate reads them back from the Bundle, so the Bundle is what survives the fragment being
 * recreated. onCreate binds views, restores the values and fills them through refreshContent.
 * onDialogShown then sizes the window and sets whether it can be cancelled.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.ralnelin.reader.R;

public class RewardGiftDialog extends BaseDialog {
    /**
     * icon可为Integer（@DrawableRes）或String（imgUrl）
     */
    private String giftName;
    /**
     * Only Integer and String reach the arguments; any other type is dropped there, which leaves
     * icon null after onCreate so no image is set.
     */
    private Object icon;
    /**
     * A dialog rebuilt after recreation has lost the timer that closes it, so Back may close it.
     */
    private boolean restored;
    private Context context;
    private Unbinder unbinder;
    @BindView(R.id.tv_reward_gift)
    TextView tvRewardGift;
    @BindView(R.id.iv_gift)
    ImageView ivGift;

    private RewardGiftDialog setGiftName(String giftName) {
        this.giftName = giftName;
        return this;
    }

    private RewardGiftDialog setIcon(Object icon) {
        this.icon = icon;
        return this;
    }

    public static RewardGiftDialog newInstance(String giftName,  Object icon) {
        RewardGiftDialog rewardGiftDialog = new RewardGiftDialog();
        rewardGiftDialog.setGiftName(giftName).setIcon(icon);
        Bundle args = new Bundle();
        args.putString("giftName", giftName);
        if (icon instanceof Integer) {
            args.putInt("icon", (Integer) icon);
        } else if (icon instanceof String) {
            args.putString("icon", (String) icon);
        }
        rewardGiftDialog.setArguments(args);
        return rewardGiftDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.dialog_reward_gift);
        unbinder = ButterKnife.bind(this, contentView);
        context = getActivity();
        // Computed here, before the dialog is shown, because onDialogShown reads it.
        restored = savedInstanceState != null;
        Bundle args = getArguments();
        if (args != null) {
            giftName = args.getString("giftName");
            // get returns whichever of Integer or String newInstance stored under the key, so
            // refreshContent's instanceof dispatch still works.
            icon = args.get("icon");
        }
        refreshContent();
    }

    private void refreshContent() {
        if (icon instanceof Integer) {
            ivGift.setImageResource((Integer) icon);
        } else if (icon instanceof String) {
            // Loads the URL asynchronously; if loading fails, the fallback drawable is shown
            // instead.
            Glide.with(context).load(icon).error(R.drawable.image_call).into(ivGift);
        }
        // Names containing the substring call use the alternate format string; for example, a
        // giftName of "video call" takes reward_gift_name_other.
        if(giftName.contains("call")) {
            tvRewardGift.setText(getString(R.string.reward_gift_name_other,giftName));
        }else{
            tvRewardGift.setText(getString(R.string.reward_gift_name,giftName));
        }
    }

    @Override
    protected void onDialogShown(DialogInterface dialog) {
        super.onDialogShown(dialog);
        // 去除背景的黑色半透明
        getDialog().getWindow().setBackgroundDrawableResource(R.color.full_transparent);
        // 定义窗口大小
        Window window = getDialog().getWindow();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // On a display 1080 px wide the window becomes (int)(1080 * 0.6) = 648 px, and its height
        // is left as it was.
        p.width = (int) (display.getWidth() * 0.6);    // 宽度为屏幕宽60%
        window.setAttributes(p);
        //设置不可取消，重建后可取消
        getDialog().setCancelable(restored);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the bind in onCreate and clears both view fields.
        unbinder.unbind();
    }
}
