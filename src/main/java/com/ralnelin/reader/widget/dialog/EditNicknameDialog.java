/*
 * Asks the user for a new nickname and reports it through OnNicknameEditListener. newInstance
 * keeps the User and the listener only in fields and leaves the argument Bundle empty, so both are
 * null once the system rebuilds the fragment. onCreate sets the layout and title, binds
 * ed_Nickname against contentView, and registers this as the click handler of both buttons on the
 * inherited builder. onClick then sends the positive button through validation to onSubmit and the
 * negative button to onCancel.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.User;

public class EditNicknameDialog extends BaseDialog {

    private User user;
    private OnNicknameEditListener listener;

    @BindView(R.id.ed_Nickname)
    EditText ed_Nickname;

    public static EditNicknameDialog newInstance(User user, OnNicknameEditListener listener) {
        Bundle args = new Bundle();
        EditNicknameDialog fragment = new EditNicknameDialog();
        fragment.setArguments(args);
        fragment.setUser(user);
        fragment.setListener(listener);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.dialog_edit_nick_name);
        // Binding reads contentView, so it comes after setLayoutRes; the returned Unbinder is not
        // kept.
        ButterKnife.bind(this, contentView);
        setTitleRes(R.string.dialog_Title_EditNickName);
        builder.setPositiveButton(R.string.submit, this);
        builder.setNegativeButton(R.string.cancel, this);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            // -1 is BUTTON_POSITIVE; with no listener set, this case does nothing.
            case -1:
                if (listener != null) {
                    String nickname = ed_Nickname.getText().toString().trim();
                    // Input is trimmed first. Typing " Ann " while user.nickName is "Ann" shows
                    // the hint toast, and so does an empty or all-space entry; only a changed,
                    // non-blank name reaches onSubmit.
                    if (TextUtils.isEmpty(nickname) || nickname.equals(user.nickName)) {
                        Toast.makeText(getContext(), R.string.modification_nickname_hint, Toast.LENGTH_SHORT).show();
                    } else {
                        listener.onSubmit(nickname);
                    }
                }
                break;
            // -2 is BUTTON_NEGATIVE. The cancel button reports through onCancel.
            case -2:
                if (listener != null) {
                    listener.onCancel();
                }
                break;
        }
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public OnNicknameEditListener getListener() {
        return listener;
    }

    public void setListener(OnNicknameEditListener listener) {
        this.listener = listener;
    }

    public interface OnNicknameEditListener {

        void onSubmit(String nickname);

        void onCancel();
    }

}
