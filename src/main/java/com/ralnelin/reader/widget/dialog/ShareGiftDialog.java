/*
 * Shows a titled dialog with a submit button tinted through ViewUtils, and tapping the button
 * reports Activity.RESULT_OK through setResultCode. Views are bound in onCreate after the title
 * and layout are set, and the generated binding routes button clicks to onClick.
 */
package com.ralnelin.reader.widget.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.ViewUtils;

public class ShareGiftDialog extends BaseDialog implements View.OnClickListener{

    @BindView(R.id.button_Submit)
    Button button_Submit;

    /**
     * 获取实例
     */
    public static ShareGiftDialog newInstance() {
        Bundle args = new Bundle();
        ShareGiftDialog dialogFragment = new ShareGiftDialog();
        dialogFragment.setArguments(args);
        return dialogFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitleRes(R.string.dialogTitle_ShareGift);
        setLayoutRes(R.layout.dialog_share_gift);
        ButterKnife.bind(this, contentView);
        ViewUtils.setDrawableColor(getContext(), button_Submit.getBackground(), R.color._45AEFF);
    }

    @Override
    @OnClick({R.id.button_Submit})
    public void onClick(View v) {
        // The clicked view is ignored, since button_Submit is the only bound click source.
        setResultCode(Activity.RESULT_OK);
    }

}
