/*
 * Asks the user to confirm spending a ticket of one of two kinds and hands the choice back through
 * OnConfirmListener. newInstance stores the ticket type and the listener through chained setters,
 * and onCreate binds the views and click handlers. The content is filled only when the dialog is
 * shown. Cancel closes the dialog, while confirm only calls the listener and leaves closing to it.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.RelativeSizeSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnelin.reader.R;

/**
 * 使用门票对话框
 */
public class UseTicketDialog extends BaseDialog {

    @BindView(R.id.iv_ticket_type)
    ImageView ivTicketType;
    @BindView(R.id.tv_ticket_type)
    TextView tvTicketType;
    @BindView(R.id.tv_ticket_detail)
    TextView tvTicketDetail;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;

    private int ticketType;

    private Context context;
    private Unbinder unbinder;

    /**
     * The type and the listener live only in plain fields, so a recreated fragment gets the
     * defaults: type 0 and no listener.
     */
    public static UseTicketDialog newInstance(int ticketType, OnConfirmListener onConfirmListener) {
        UseTicketDialog useTicketDialog = new UseTicketDialog();
        useTicketDialog.setTicketType(ticketType)
                .setListener(onConfirmListener);
        return useTicketDialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.dialog_use_ticket);
        unbinder = ButterKnife.bind(this, contentView);

        context = getActivity();
        bindListeners();
    }

    private void bindListeners() {
        tvCancel.setOnClickListener(view -> onCancelClick(view));
        tvConfirm.setOnClickListener(view -> onConfirmClick(view));
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onConfirmClick(View view) {
        // The listener is called without a null check, so it must be set before the user can tap
        // confirm.
        listener.onConfirm(view, ticketType);
    }

    @Override
    protected void onDialogShown(DialogInterface dialog) {
        super.onDialogShown(dialog);
        Window dialogWindow = getDialog().getWindow();
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // As in the other dialogs, the width is 80% of the display width, for example 864 px on a
        // 1080 px display.
        layoutParams.width = (int) (display.getWidth() * 0.8);
        dialogWindow.setAttributes(layoutParams);

        // With cancelling off, neither the back key nor an outside tap closes the dialog, which
        // leaves the cancel button as the way out.
        getDialog().setCancelable(false); // 设置对话框不可取消
        // The content is rebuilt on every show, so a later setTicketType takes effect the next
        // time the dialog is shown.
        refreshContent();
    }

    private void refreshContent() {
        // Only type 1 gets the recommend content; every other value, including 0, falls to the
        // second branch.
        if (1 == ticketType) {
            // 推荐票
            ivTicketType.setImageResource(R.drawable.icon_good);
            SpannableString ticketTypeStr = new SpannableString(getResources().getString(R.string.recommend_title) + "*5");
            // The span enlarges only character index 4, by 1.2 times. With a three-character title
            // that is the 5 in the appended "*5". The string must be at least five characters
            // long, or setSpan throws.
            ticketTypeStr.setSpan(new RelativeSizeSpan(1.2f), 4, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTicketType.setText(ticketTypeStr);
            tvTicketDetail.setText(getString(R.string.ticket_recommend_use_detail));
        } else {
            ivTicketType.setImageResource(R.drawable.icon_tu);
            SpannableString ticketTypeStr = new SpannableString(getResources().getString(R.string.diss_title) + "*5");
            ticketTypeStr.setSpan(new RelativeSizeSpan(1.2f), 4, 5, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            tvTicketType.setText(ticketTypeStr);
            tvTicketDetail.setText(getString(R.string.ticket_diss_use_detail));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    // *********************************************set方法*********************************************

    public UseTicketDialog setTicketType(int ticketType) {
        // Returns this so the setters can be chained, as newInstance does.
        this.ticketType = ticketType;
        return this;
    }

    private OnConfirmListener listener;

    public UseTicketDialog setListener(OnConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    // *********************************************set方法*********************************************

    /**
     * 门票投票对话框点击事件监听
     */
    public interface OnConfirmListener {
        /**
         * ticketType is passed back unchanged, so one listener can handle both kinds.
         */
        void onConfirm(View view, int ticketType);
    }

}
