/*
 * Shows a title and a score message in a fixed layout, splitting the message at a full-width comma
 * into two lines, and closes when the confirm text is tapped. newInstance stores both strings in
 * fields and in the arguments. onCreate inflates and binds the views, reloads the strings from the
 * arguments so a recreated dialog shows them again, and fills the views at once. When the dialog
 * appears, its window gets a rounded background and 80% of the screen width.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.ScreenUtils;

/**
 * 评论添加评分提示
 */
public class CommentAddScoreDialog extends BaseDialog {

    @BindView(R.id.tv_good)
    TextView tvGood;
    @BindView(R.id.tv_validity)
    TextView tvValidity;
    @BindView(R.id.tv_confirm)
    TextView tvConfirm;
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private Context context;
    private Unbinder unbinder;
    private String scoreText;
    private String titleText;

    public static CommentAddScoreDialog newInstance(String scoreText, String titleText) {
        CommentAddScoreDialog commentAddScoreDialog = new CommentAddScoreDialog();
        commentAddScoreDialog.setScoreText(scoreText);
        commentAddScoreDialog.setTitleText(titleText);
        Bundle args = new Bundle();
        args.putString("scoreText", scoreText);
        args.putString("titleText", titleText);
        commentAddScoreDialog.setArguments(args);
        return commentAddScoreDialog;
    }

    public CommentAddScoreDialog setScoreText(String scoreText) {
        this.scoreText = scoreText;
        return  this;
    }

    public CommentAddScoreDialog setTitleText(String titleText) {
        this.titleText = titleText;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.dialog_add_score);
        // Views are bound here in onCreate, so populateViews can fill them straight away; the
        // unbinder is released in onDestroyView.
        unbinder = ButterKnife.bind(this, contentView);
        context = getActivity();
        Bundle args = getArguments();
        if (args != null) {
            scoreText = args.getString("scoreText");
            titleText = args.getString("titleText");
        }
        populateViews();
    }

    private void populateViews() {
        tvTitle.setText(titleText);
        // Text before the first full-width comma goes to tvGood and the next part to tvValidity,
        // so "A，B" shows A and B. With no such comma, the whole text goes to tvGood and tvValidity
        // keeps its layout text.
        if (scoreText.contains("，")) {
            String[] score = scoreText.split("，");
            tvGood.setText(score[0]);
            tvValidity.setText(score[1]);
        } else {
            tvGood.setText(scoreText);
        }
        tvConfirm.setOnClickListener(this::onConfirmClicked);
    }

    private void onConfirmClicked(View view) {
        dismiss();
    }

    @Override
    protected void onDialogShown(DialogInterface dialog) {
        super.onDialogShown(dialog);
        /**
         * 设置对话框大小
         */
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.shape_white_solid_c12);  //更改对话框背景

        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        // Width is 80% of the screen width, truncated; for example, 1080 px gives 864.
        lp.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8); // 宽度
        dialogWindow.setAttributes(lp);

        // A back press can close the dialog as well as the confirm text.
        getDialog().setCancelable(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
