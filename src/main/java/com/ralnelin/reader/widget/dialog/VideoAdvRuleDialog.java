/*
 * Shows a rules dialog with a close icon. onCreate inflates and binds the layout and wires the
 * icon to dismiss. onDialogShown gives the window a rounded white background and 80% of the
 * display width, and onDestroyView releases the binding.
 */
package com.ralnelin.reader.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnelin.reader.R;

public class VideoAdvRuleDialog extends BaseDialog {
    @BindView(R.id.iv_close)
    ImageView ivClose;

    private Unbinder unbinder;
    private Activity activity;

    /**
     * The activity is kept as a plain field, so it is not restored if the system recreates the
     * dialog.
     */
    public static VideoAdvRuleDialog newInstance(Activity context) {
        VideoAdvRuleDialog dialog = new VideoAdvRuleDialog();
        dialog.activity = context;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the bind call that reads contentView, so ivClose exists when
        // the listener is attached.
        setLayoutRes(R.layout.dialog_video_adv_rule);
        unbinder = ButterKnife.bind(this, contentView);

        ivClose.setOnClickListener(this::onCloseClick);
    }

    private void onCloseClick(View view) {
        // Closes through the fragment's own dismiss. The dialog is not marked non-cancelable, so
        // back press can also close it.
        dismiss();
    }

    @Override
    protected void onDialogShown(DialogInterface dialog) {
        super.onDialogShown(dialog);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_solid_c12);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 80% of the display, truncated by the cast; a display 1080 pixels wide gives
        // 864.
        lp.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(lp);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
