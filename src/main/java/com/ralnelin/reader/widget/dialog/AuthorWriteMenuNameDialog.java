/*
 * Simple dialog fragment that inflates a fixed layout whose confirm view closes it. onCreate
 * inflates the layout through BaseDialog and wires the click; onDialogShown gives the window a
 * rounded white background, 80% of the screen width and cancel on back.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.ScreenUtils;

public class AuthorWriteMenuNameDialog extends BaseDialog{

    public static AuthorWriteMenuNameDialog newInstance() {
        return new AuthorWriteMenuNameDialog();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run in onCreate, before BaseDialog.onCreateDialog passes contentView to the
        // builder.
        setLayoutRes(R.layout.dialog_author_writemenu);

        contentView.findViewById(R.id.tv_confirm).setOnClickListener(view -> {
            onConfirmClick(view);
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    private void onConfirmClick(View v) {
        dismiss();
    }

    @Override
    protected void onDialogShown(DialogInterface dialog) {
        super.onDialogShown(dialog);
        Window windowAttr = getDialog().getWindow();
        windowAttr.setBackgroundDrawableResource(R.drawable.shape_white_solid_c16);
        final WindowManager.LayoutParams attr = windowAttr.getAttributes();
        // Example: a 1080px screen gives an 864px window.
        attr.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
        windowAttr.setAttributes(attr);
        getDialog().setCancelable(true);
    }
}
