/*
 * Collects a mobile number and an SMS code and hands both to an OnMobileSubmitListener. The
 * get-code button validates the number, restarts a countdown on itself, and sends the code request
 * through a SendCodeTask that reports to the activity's handler. The confirm text checks that both
 * fields are filled before calling the listener, and cancel closes the dialog. The dialog takes
 * 80% of the display width, and a back press cannot cancel it.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.BaseActivity;
import com.ralnelin.reader.logic.SendCodeTask;
import com.ralnelin.reader.util.AuthCodeCountDownTimer;
import com.ralnelin.reader.util.ReaderUtils;

/**
 * 手机添加修改对话框
 */
public class EditMobileDialog extends BaseDialog {

    @BindView(R.id.ed_mobile)
    EditText edMobile;
    @BindView(R.id.ed_smsCode)
    EditText edSmsCode;
    @BindView(R.id.bt_GetAuthCode)
    Button btGetAuthCode;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_sure)
    TextView tvSure;

    /**
     * Set by newInstance, or taken from getActivity() after recreation, in which case the host
     * must be a BaseActivity; validation, the timer and the code task all use it.
     */
    private BaseActivity activity;
    private CountDownTimer authCodeTimer;
    private EditMobileDialog.OnMobileSubmitListener listener;

    public static EditMobileDialog newInstance(BaseActivity activity, EditMobileDialog.OnMobileSubmitListener listener){
        Bundle args = new Bundle();

        EditMobileDialog fragment = new EditMobileDialog();
        fragment.activity = activity;
        fragment.setArguments(args);
        fragment.setListener(listener);

        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needed when the fragment is recreated, since only the empty arguments survive and this
        // field starts out null.
        if (activity == null) activity = (BaseActivity) getActivity();
        setLayoutRes(R.layout.dialog_edit_mobile);
        ButterKnife.bind(this, contentView);

        bindClickListeners();
    }

    @Override
    protected void onDialogShown(DialogInterface dialog) {
        super.onDialogShown(dialog);
        /**
         * 设置对话框大小
         */
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.shape_white_solid_c12);  //更改对话框背景

        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); // 获取屏幕宽、高度
        WindowManager.LayoutParams p = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        p.width = (int) (d.getWidth() * 0.8); // 宽度
        dialogWindow.setAttributes(p);

        setCancelable(false);
    }

    private void bindClickListeners() {
        btGetAuthCode.setOnClickListener(this::onGetAuthCodeClicked);
        tvCancel.setOnClickListener(this::onCancelClicked);
        tvSure.setOnClickListener(this::onSureClicked);
    }

    private void onGetAuthCodeClicked(View view) {
        // The old code is cleared on every tap, even when the number then fails validation.
        edSmsCode.getText().clear();
        String mobile = edMobile.getText().toString();

        if(ReaderUtils.validateMobile(activity, edMobile)){ // 校验手机号

            // One timer is created and reused; calling cancel and then start restarts the
            // countdown from the beginning on repeated taps.
            if(authCodeTimer == null){
                authCodeTimer = new AuthCodeCountDownTimer(activity, btGetAuthCode);
            }

            authCodeTimer.cancel();
            authCodeTimer.start();

            // The task reports through the activity's handler, so this dialog never learns whether
            // sending succeeded.
            SendCodeTask sendCodeTask = new SendCodeTask(activity.getHandler(), mobile);
            sendCodeTask.execute();
        }
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    private void onSureClicked(View view) {
        // Without a listener the tap does nothing; with one, each empty field shows its own hint
        // toast and stops the submission.
        if(listener != null){

            String mobile = edMobile.getText().toString().trim();
            if (TextUtils.isEmpty(mobile)) {
                Toast.makeText(getContext(), R.string.reg_mobile_hint, Toast.LENGTH_SHORT).show();
                return;
            }
            if (TextUtils.isEmpty(edSmsCode.getText().toString().trim())) {
                Toast.makeText(getContext(), R.string.reg_auth_code_hint, Toast.LENGTH_SHORT).show();
                return;
            }

            // Both values are trimmed, and the dialog is not dismissed here, so closing it is left
            // to the listener or the cancel text.
            listener.onMobileSubmitted(mobile, edSmsCode.getText().toString().trim());
        }

    }

    public EditMobileDialog.OnMobileSubmitListener getListener() {
        return listener;
    }

    public void setListener(EditMobileDialog.OnMobileSubmitListener listener) {
        this.listener = listener;
    }

    public interface OnMobileSubmitListener{

        void onMobileSubmitted(String mobile, String authCode);
    }
}
