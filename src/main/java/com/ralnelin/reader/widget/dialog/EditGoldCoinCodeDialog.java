/*
 * Asks for a 12-character gold coin code, formats it into groups of four separated by spaces as
 * the user types, and passes the code without spaces to an OnCodeSubmitListener. onCreate binds
 * the field, attaches this class as its text watcher, and adds submit and cancel buttons that
 * onClick handles. Submission checks the code before calling the listener; with no listener set,
 * neither button does anything.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;

public class EditGoldCoinCodeDialog extends BaseDialog implements TextWatcher{


    @BindView(R.id.ed_GoldGoinCode)
    EditText ed_GoldCoinCode;

    private OnCodeSubmitListener listener;

    public static EditGoldCoinCodeDialog newInstance(OnCodeSubmitListener listener){
        Bundle args = new Bundle();

        EditGoldCoinCodeDialog fragment = new EditGoldCoinCodeDialog();
        fragment.setArguments(args);
        fragment.setListener(listener);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.dialog_edit_gold_coin_code);
        ButterKnife.bind(this, contentView);

        ed_GoldCoinCode.addTextChangedListener(this);

        setTitleRes(R.string.goldCoin_code_tip);
        builder.setPositiveButton(R.string.submit, this);
        builder.setNegativeButton(R.string.cancel, this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        switch (which){
            case DialogInterface.BUTTON_POSITIVE: // 提交
                if(listener != null){
                    String goldCoinCode = ed_GoldCoinCode.getText().toString().trim();
                    if (TextUtils.isEmpty(goldCoinCode)) {
                        Toast.makeText(getContext(), R.string.goldCoin_code_toast, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Spaces from the formatting are removed before the length check, so "1234
                    // 5678 9012" is submitted as 123456789012. Any other length shows the toast
                    // and nothing is submitted.
                    goldCoinCode = goldCoinCode.replaceAll(" ", "");
                    if (goldCoinCode.length() != 12) {
                        Toast.makeText(getContext(), R.string.goldCoin_code_toast, Toast.LENGTH_SHORT).show();
                    }else {
                        listener.onCodeSubmitted(goldCoinCode);
                    }
                }
                break;

            case DialogInterface.BUTTON_NEGATIVE: // 取消

                if(listener != null){
                    listener.onCancelled();
                }

                break;
        }

    }

    public OnCodeSubmitListener getListener() {
        return listener;
    }

    public void setListener(OnCodeSubmitListener listener) {
        this.listener = listener;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Rebuilds the text so that a space follows every 4 characters. A space typed anywhere
        // else is dropped, and when the builder reaches 5, 10 or 15 characters, a space is
        // inserted before the last one. For example, typing 5 after "1234" gives s = "12345",
        // which is rebuilt as "1234 5".
        if (s == null || s.length() == 0) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            // 分组位置的字符总是保留，其余位置去掉空格
            if (i == 4 || i == 9 || i == 14 || s.charAt(i) != ' ') {
                sb.append(s.charAt(i));
                if ((sb.length() == 5 || sb.length() == 10 || sb.length() == 15)
                        && sb.charAt(sb.length() -1) != ' ') {
                    sb.insert(sb.length() -1, ' ');
                }
            }
        }
        // Only changed text is set back. setText calls this method again, and on that pass the
        // formatted text comes through unchanged, which stops the repetition.
        if (!sb.toString().equals(s.toString())) {
            if (sb.charAt(start) == ' ' && before == 0) {
                ed_GoldCoinCode.setText(sb.subSequence(0, sb.length() -1));
            }
            ed_GoldCoinCode.setText(sb.toString());
            // The cursor moves to the end only while the text is at most 15 characters, which
            // covers a full code of 14.
            if (sb.length() <= 15) ed_GoldCoinCode.setSelection(sb.length());//光标
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    public interface OnCodeSubmitListener{

        void onCancelled();

        void onCodeSubmitted(String code);
    }

}
