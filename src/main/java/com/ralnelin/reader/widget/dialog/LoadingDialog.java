/*
 * Wraps an AlertDialog whose body is an inflated progress layout. The constructor builds the
 * dialog and the view, and every setter returns the same instance so calls can be chained before
 * show. getDialog exposes the underlying dialog so callers can attach listeners or check whether
 * it is showing.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;

import com.ralnelin.reader.R;

public class LoadingDialog {
    private AlertDialog dialog;
    private View view;
    private TextView messageView;
    private Context context;

    public LoadingDialog(Context context) {
        this.context = context;
        dialog = new AlertDialog.Builder(context).create();
        // The layout is inflated with no parent because the dialog, not a view group, hosts it
        // through setView.
        view = View.inflate(context, R.layout.dialog_progress, null);
        messageView = view.findViewById(R.id.tv_ProgressTip);
        dialog.setView(view);
    }

    /**
     * Titles go to the AlertDialog's own title bar, above the inflated progress view.
     */
    public LoadingDialog setTitle(@StringRes int titleId) {
        dialog.setTitle(titleId);
        return this;
    }

    public LoadingDialog setTitle(CharSequence title) {
        dialog.setTitle(title);
        return this;
    }

    /**
     * The message is written into the layout's text view rather than the AlertDialog message area,
     * because the custom view replaces the dialog body.
     */
    public LoadingDialog setMessage(CharSequence message) {
        messageView.setText(message);
        return this;
    }

    public LoadingDialog setMessage(@StringRes int resId) {
        messageView.setText(resId);
        return this;
    }

    public LoadingDialog setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        return this;
    }

    public LoadingDialog show() {
        if (dialog != null) {
            dialog.show();
        }
        return this;
    }

    public LoadingDialog dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
        return this;
    }

    public AlertDialog getDialog() {
        return dialog;
    }
}
