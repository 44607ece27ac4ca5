/*
 * Shows the outcome of a ticket vote: points earned, a line built from recommender and ticket
 * count, and an intro text and an icon that depend on vote type and count. newInstance stores its
 * four values in fields and in the argument Bundle, and onCreate reads them back from the Bundle,
 * binds views, fills them in refreshViews and wires the close icon. The window gets a transparent
 * background and cannot be cancelled by Back or by an outside touch, so the close icon's dismiss
 * is the way out shown here.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnelin.reader.R;

public class RewardTicketDialog extends BaseDialog {
    /**
     * type 1推荐，其他为踩
     */
    private Context context;
    private Unbinder unbinder;
    /**
     * A value of 1 selects the recommend texts and icons; every other value selects the diss ones.
     */
    private int type;
    private String integral;
    /**
     * Kept as text for display and parsed as an integer in refreshViews to choose a single or a
     * plural icon.
     */
    private String ticketCount;
    private String recommender;
    @BindView(R.id.tv_reward_ticket)
    TextView tvRewardTicket;
    @BindView(R.id.tv_reward_integral)
    TextView tvRewardIntegral;
    @BindView(R.id.tv_reward_intro)
    TextView tvRewardIntro;
    @BindView(R.id.iv_diss)
    ImageView ivDiss;
    @BindView(R.id.iv_ticket)
    ImageView ivTicket;

    public static RewardTicketDialog newInstance(int type, String recommender, String ticketCount, String integral) {
        RewardTicketDialog rewardTicketDialog = new RewardTicketDialog();
        rewardTicketDialog.setType(type).setRecommender(recommender)
                .setTicketCount(ticketCount).setIntegral(integral);
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putString("recommender", recommender);
        args.putString("ticketCount", ticketCount);
        args.putString("integral", integral);
        rewardTicketDialog.setArguments(args);
        return rewardTicketDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.dialog_reward_ticket);
        unbinder = ButterKnife.bind(this, contentView);
        context = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            type = args.getInt("type");
            recommender = args.getString("recommender");
            ticketCount = args.getString("ticketCount");
            integral = args.getString("integral");
        }
        refreshViews();
        bindListeners();
    }

    private void refreshViews() {
        tvRewardIntegral.setText(integral);
        // Both arguments are passed as strings into the reward_ticket_recommend format.
        tvRewardTicket.setText(getString(R.string.reward_ticket_recommend, recommender, ticketCount));
        if(type == 1) {
            tvRewardIntro.setText(getString(R.string.reward_ticket_intro_recommend));
            // A count of "1" picks the single icon and "3" picks the plural one; the text must be
            // a plain decimal integer, or parseInt throws NumberFormatException.
            if(1 == Integer.parseInt(ticketCount))ivTicket.setImageResource(R.drawable.icon_good_single);
            else  ivTicket.setImageResource(R.drawable.icon_good);
        }else{
            tvRewardIntro.setText(getString(R.string.reward_ticket_intro_diss));
            if(1 == Integer.parseInt(ticketCount))ivTicket.setImageResource(R.drawable.icon_tu_single);
            else  ivTicket.setImageResource(R.drawable.icon_tu);
        }
    }

    private void bindListeners() {
        ivDiss.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The qualified this is needed because a plain this here is the anonymous
                // listener.
                RewardTicketDialog.this.dismiss();
            }
        });
    }

    @Override
    protected void onDialogShown(DialogInterface dialog) {
        super.onDialogShown(dialog);
        //去除背景的黑色半透明
        getDialog().getWindow().setBackgroundDrawableResource(R.color.full_transparent);
        //设置不可取消
        getDialog().setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the five view fields bound in onCreate.
        unbinder.unbind();
    }

    /**
     * The setters return this so newInstance can chain them. They change fields only, not the
     * arguments Bundle, so onCreate overwrites values set after creation whenever arguments exist.
     */
    public RewardTicketDialog setType(int type) {
        this.type = type;
        return this;
    }

    public RewardTicketDialog setIntegral(String integral) {
        this.integral = integral;
        return this;
    }

    public RewardTicketDialog setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
        return this;
    }

    public RewardTicketDialog setRecommender(String recommender) {
        this.recommender = recommender;
        return this;
    }
}
