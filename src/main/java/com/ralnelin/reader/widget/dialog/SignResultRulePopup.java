/*
 * Shows a full-width popup under an anchor view and dims the host activity's window while it is
 * open. showUp lowers the window alpha, and the overridden dismiss restores it and releases the
 * view bindings. Outside taps also close the popup through dismiss, so every close path undoes the
 * dimming.
 */
package com.ralnelin.reader.widget.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnelin.reader.R;

public class SignResultRulePopup extends PopupWindow {

    private Unbinder unbinder;
    private View contentView;
    private Activity activity;

    public SignResultRulePopup(Activity activity) {
        this.activity = activity;
        contentView = LayoutInflater.from(activity).inflate(R.layout.popupwindow_signresult_rule, null);
        setContentView(contentView);
        unbinder = ButterKnife.bind(this, contentView);

        setupPopup();
    }

    private void setupPopup() {
        // Giving the popup a background drawable lets outside touches and back press reach its
        // dismissal.
        setBackgroundDrawable(new BitmapDrawable());
        setFocusable(true);
        setOutsideTouchable(true);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void showUp(View view) {
        // The popup is anchored below the view with left edges aligned and shifted one pixel down.
        showAsDropDown(view, 0, 1);
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // Half alpha on the activity window dims everything behind the popup, and dismiss sets it
        // back to 1.
        lp.alpha = 0.5f;
        activity.getWindow().setAttributes(lp);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = 1f;
        activity.getWindow().setAttributes(lp);
        // unbind releases the views bound in the constructor, once the popup has closed.
        if (unbinder!=null){
            unbinder.unbind();
        }
    }
}
