/*
 * Builds two-button alert dialogs that cannot be cancelled, using a stored context. Each build
 * call returns a new dialog that is not yet shown, so the caller must call show on it.
 */
package com.ralnelin.reader.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

public class ConfirmDialogFactory {
    private Context context;
    private DialogInterface.OnClickListener listener;

    public ConfirmDialogFactory(@NonNull Context context) {
        this.context = context;
    }

    public static ConfirmDialogFactory create(Context context) {
        return new ConfirmDialogFactory(context);
    }


    /**
     * Both buttons share one listener. It tells them apart by its which argument,
     * DialogInterface.BUTTON_POSITIVE or BUTTON_NEGATIVE, and either button closes the dialog
     * after the listener runs.
     */
    public Dialog build(String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(message);
        builder.setPositiveButton(positiveText, listener);
        builder.setNegativeButton(negativeText, listener);
        // Back press and outside taps cannot close the dialog, so the user must answer through a
        // button.
        builder.setCancelable(false);
        return builder.create();
    }
}
