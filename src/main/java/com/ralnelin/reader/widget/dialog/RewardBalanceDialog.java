/*
 * Offers cancel and recharge buttons that both report to the single View.OnClickListener given at
 * creation, so the caller tells them apart by view id. onCreate binds the two views against
 * contentView and attaches the listener. onDialogShown makes the window background transparent and
 * the dialog non-cancelable, and onDestroyView releases the bindings.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnelin.reader.R;

public class RewardBalanceDialog extends BaseDialog {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;//取消
    @BindView(R.id.tv_recharge)
    TextView tvRecharge;//充值
    private Context context;
    private Unbinder unbinder;
    /**
     * Not saved with the fragment; it reaches the buttons only through bindClickListeners in
     * onCreate.
     */
    private View.OnClickListener buttonClickListener;

    public static RewardBalanceDialog newInstance(View.OnClickListener onClickListener) {
        RewardBalanceDialog fragment = new RewardBalanceDialog();
        fragment.setClickListener(onClickListener);
        return fragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.dialog_reward_balance);
        unbinder = ButterKnife.bind(this, contentView);

        context = getActivity();

        bindClickListeners();
        // A dialog rebuilt after recreation has lost its listener; the user can tap Send again.
        if (buttonClickListener == null) {
            dismissAllowingStateLoss();
        }
    }

    private void bindClickListeners() {
        // A null listener is set as-is, which leaves both buttons without a click action.
        tvCancel.setOnClickListener(buttonClickListener);
        tvRecharge.setOnClickListener(buttonClickListener);
    }

    @Override
    protected void onDialogShown(DialogInterface dialog) {
        super.onDialogShown(dialog);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.full_transparent);
        // Back press cannot cancel the dialog; closing is left to the click listener, or to
        // onCreate for a rebuilt dialog that has none.
        getDialog().setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Returns this for chaining; calling it after onCreate stores the listener without attaching
     * it to the buttons.
     */
    public RewardBalanceDialog setClickListener(View.OnClickListener buttonClickListener) {
        this.buttonClickListener = buttonClickListener;
        return this;
    }
}
