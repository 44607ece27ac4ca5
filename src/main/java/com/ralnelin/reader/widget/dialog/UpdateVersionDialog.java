/*
 * Shows an update prompt with a version name, detail text and an update button, and reports the
 * user's choice through OnUpdateListener. The choice is 1 when the update text is tapped and 0
 * when the dialog is cancelled. Once shown, the window is sized to 80% of the screen width.
 */
package com.ralnelin.reader.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnelin.reader.R;

public class UpdateVersionDialog extends BaseDialog {

    @BindView(R.id.tv_version_name)
    TextView tvVersionName;
    @BindView(R.id.tv_update_detail)
    TextView tvUpdateDetail;
    @BindView(R.id.tv_update)
    TextView tvUpdate;

    private String version;
    private String detail;

    private UpdateVersionDialog.OnUpdateListener listener;
    private Activity activity;

    private Unbinder unbinder;

    /**
     * The activity, texts and listener live in plain fields. The texts are also set as fragment
     * arguments so they survive recreation.
     */
    public static UpdateVersionDialog newInstance(Activity activity, String version, String detail, UpdateVersionDialog.OnUpdateListener listener) {
        UpdateVersionDialog dialog = new UpdateVersionDialog();
        dialog.activity = activity;
        dialog.version = version;
        dialog.detail = detail;
        dialog.listener = listener;
        Bundle args = new Bundle();
        args.putString("version", version);
        args.putString("detail", detail);
        dialog.setArguments(args);

        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.dialog_update_version);
        unbinder = ButterKnife.bind(this, contentView);
        // When arguments are present they override the fields, so a recreated dialog shows the
        // same texts.
        if (getArguments() != null) {
            version = getArguments().getString("version");
            detail = getArguments().getString("detail");
        }

        // The version is passed as the format argument of the update_version_code string.
        tvVersionName.setText(getString(R.string.update_version_code, version));
        tvUpdateDetail.setText(detail);
        // A dialog rebuilt after recreation has no listener to act on, so it closes.
        if (listener == null) {
            dismissAllowingStateLoss();
        }

        // Tapping update only reports choice 1 and leaves the dialog open, so closing it is up to
        // the listener.
        tvUpdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onChoice(1);
                }
            }
        });
    }

    @Override
    protected void onDialogShown(DialogInterface dialog) {
        super.onDialogShown(dialog);
        Window dialogWindow = getDialog().getWindow();
        dialogWindow.setBackgroundDrawableResource(R.drawable.shape_white_solid_c12);

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // The width is 80% of the display width, so a 1080 px display gives 864 px. The height
        // keeps the window's existing value.
        layoutParams.width = (int) (display.getWidth() * 0.8);
        dialogWindow.setAttributes(layoutParams);

        // This fires when the dialog is cancelled, for example by the back key, but not on a plain
        // dismiss.
        getDialog().setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (listener != null) {
                    listener.onChoice(0);
                }
            }
        });
    }

    /**
     * index is 1 for update and 0 for cancel, and this dialog sends no other values.
     */
    public interface OnUpdateListener {
        void onChoice(int index);
    }
}
