/*
 * Shows a gift dialog whose title and body come from a JSON string kept in preferences, and offers
 * two taps. Receiving starts NewUserGiftTask with this dialog's handler and closes the dialog at
 * once. The task's reply later reaches handleMessage, which records success in preferences and
 * toasts the outcome. Closing only starts GiveCloseLogTask and dismisses.
 */
package com.ralnelin.reader.widget.fragmentdialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ralnelin.reader.R;
import com.ralnelin.reader.been.Result;
import com.ralnelin.reader.common.PrefsUtil;
import com.ralnelin.reader.logic.GiveCloseLogTask;
import com.ralnelin.reader.logic.NewUserGiftTask;
import com.ralnelin.reader.widget.dialog.BaseDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新用户礼包。文字取自书架保存的检查结果 DIALOG_TEXT_JSON，领取成功后记下 HAVE_GOT_GIFT_ABOUT_DEVICE
 */
public class NewUserGiftFragmentDialog extends BaseDialog {

    private Context appContext;

    /**
     * Built with the fragment, so it posts to the looper of the thread that creates the dialog.
     * Returning true marks every message as consumed here.
     */
    private Handler handler = new Handler(msg -> {
        handleMessage(msg);
        return true;
    });

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getContext().getApplicationContext();
        setLayoutRes(R.layout.dialog_new_user_gift);
        TextView tvTitle = contentView.findViewById(R.id.tv_title);
        TextView tvContent = contentView.findViewById(R.id.tv_content);
        try {
            // With nothing saved, the default "{}" parses to an empty object, and optString then
            // gives empty strings for both fields. Only a saved value that is not valid JSON
            // reaches the catch, which leaves the layout's own texts.
            JSONObject text = new JSONObject(PrefsUtil.getString(appContext, "DIALOG_TEXT_JSON", "{}"));
            tvTitle.setText(text.optString("title"));
            tvContent.setText(text.optString("content"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        contentView.findViewById(R.id.tv_receive).setOnClickListener(view -> {
            // The task is started before dismiss, and the handler field lives on with this object,
            // so the reply is still delivered after the dialog has closed.
            new NewUserGiftTask(handler).execute();
            dismiss();
        });
        contentView.findViewById(R.id.iv_close).setOnClickListener(view -> {
            new GiveCloseLogTask().execute();
            dismiss();
        });
    }

    @Override
    protected void onDialogShown(DialogInterface dialog) {
        super.onDialogShown(dialog);
        getDialog().getWindow().setBackgroundDrawableResource(R.color.full_transparent);
    }

    /**
     * Any other message, or one without a Result, is ignored. A failed result shows the server's
     * errorMsg as it is.
     */
    @Override
    public void handleMessage(Message msg) {
        // The dialog is already closed when the reply comes, so toasts use the application context.
        if (msg.what == R.id.w_NewUserGift && msg.obj != null) {
            Result result = (Result) msg.obj;
            if (result.success) {
                PrefsUtil.putBoolean(appContext, "HAVE_GOT_GIFT_ABOUT_DEVICE", true);
                Toast.makeText(appContext, R.string.newUserGift_Received, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(appContext, result.errorMsg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Shown even after the state has been saved. A dialog already showing is left as it is.
     */
    public void showDialog(FragmentManager fragmentManager) {
        if (!isAdded()) {
            showFragment(fragmentManager, "NewUserGiftFragmentDialog", this);
        }
    }
}
