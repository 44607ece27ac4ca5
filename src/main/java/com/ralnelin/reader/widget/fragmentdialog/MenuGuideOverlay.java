/*
 * Full-screen guide over the reading page menu: it shows dialog_menu_guide, closes on any tap on
 * its content, and is shown through showDialog under the tag "MenuGuideOverlay".
 */
package com.ralnelin.reader.widget.fragmentdialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.ralnelin.reader.R;
import com.ralnelin.reader.widget.dialog.BaseDialog;

/**
 * 阅读页菜单引导，全屏半透明，点击任意处关闭
 */
public class MenuGuideOverlay extends BaseDialog {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.dialog_menu_guide);
        contentView.setOnClickListener(view -> dismiss());
    }

    @Override
    protected void onDialogShown(DialogInterface dialog) {
        super.onDialogShown(dialog);
        // This is done when the dialog is shown, once its window exists; a transparent window
        // background and MATCH_PARENT in both directions let the layout fill the screen.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.color.full_transparent);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void showDialog(FragmentManager fragmentManager) {
        showFragment(fragmentManager, "MenuGuideOverlay", this);
    }
}
