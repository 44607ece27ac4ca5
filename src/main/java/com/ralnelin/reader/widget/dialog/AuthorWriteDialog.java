/*
 * Confirmation dialog fragment that shows a text and two buttons, reporting the chosen button to a
 * listener together with a position. newInstance stores the values in fields and arguments;
 * onCreate inflates the layout through BaseDialog, binds the views with ButterKnife, reloads the
 * values from the arguments and wires the clicks. onDialogShown styles and sizes the window once
 * it is visible.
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

public class AuthorWriteDialog extends BaseDialog{
    private Unbinder unbinder;

    @BindView(R.id.tv_detail)
    TextView tvDetail;

    @BindView(R.id.tv_cancel)
    TextView tvCancel;

    @BindView(R.id.tv_sure)
    TextView tvSure;

    private Context context;
    private String content;
    private int position;
    private AuthorWriteListener listener;

    /**
     * content and position are also kept in arguments so a recreated instance carries them. The
     * listener cannot be kept across recreation; without it, both clicks just dismiss the dialog.
     */
    public static AuthorWriteDialog newInstance(Context context, String content, int position, AuthorWriteListener listener) {
        AuthorWriteDialog dialog = new AuthorWriteDialog();
        Bundle args = new Bundle();
        args.putString("content", content);
        args.putInt("position", position);
        dialog.setArguments(args);
        dialog.context = context;
        dialog.content = content;
        dialog.position = position;
        dialog.listener = listener;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.dialog_author_write);
        // contentView must already be inflated by setLayoutRes on the line above, or binding finds
        // no views.
        unbinder = ButterKnife.bind(this,contentView);
        Bundle args = getArguments();
        // Arguments take precedence over the fields set in newInstance.
        if (args != null) {
            content = args.getString("content");
            position = args.getInt("position");
        }
        tvDetail.setText(content);

        tvCancel.setOnClickListener(view -> {
            onCancelClick(view);
        });
        tvSure.setOnClickListener(view -> {
            onSureClick(view);
        });
    }

    private void onCancelClick(View v) {
        // When a listener is present the dialog stays open after a click; the listener has to
        // dismiss it.
        if (listener == null) {
            dismiss();
            return;
        }
        listener.onCancel(position);
    }

    private void onSureClick(View v) {
        if (listener == null) {
            dismiss();
            return;
        }
        listener.onSure(position);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields; the views must not be used after this.
        unbinder.unbind();
    }

    @Override
    protected void onDialogShown(DialogInterface dialog) {
        super.onDialogShown(dialog);
        Window windowAttr = getDialog().getWindow();
        windowAttr.setBackgroundDrawableResource(R.drawable.shape_white_solid_c8);
        final WindowManager.LayoutParams attr = windowAttr.getAttributes();
        // Example: a 1080px screen gives a 756px dialog, 70% of the width.
        attr.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.7);
        windowAttr.setAttributes(attr);
        getDialog().setCancelable(true);
    }

    public interface AuthorWriteListener {
        void onSure(int position);
        void onCancel(int position);
    }
}
