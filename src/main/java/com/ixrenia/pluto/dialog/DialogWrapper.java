/*
 * Builds and shows one of four kinds of AlertDialog, chosen by a type code: a confirm dialog with
 * texts the caller supplies, an exit dialog with fixed string resources, and progress or text
 * dialogs from custom layouts. The constructors only store fields and measure the screen, and all
 * building happens in show(). Confirm and exit dialogs are shown inside buildDialog, while the
 * layout kinds are created and shown in show() and then resized to the screen width less a margin.
 * The dialog field holds whatever was last shown, and isShowing, dismiss, cancel and setCancelable
 * act on it.
 */
package com.ixrenia.pluto.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ixrenia.pluto.R;
import com.ralnelin.reader.util.ScreenUtils;

public class DialogWrapper {

    public static final int TYPE_CONFIRM = 0;
    public static final int TYPE_PROGRESS = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_EXIT = 3;

    private Context context;

    private float margin;
    private int screenWidth;

    /**
     * Holds one of the TYPE_ constants. Any other value gets a builder with no view, and show()
     * then creates and shows a dialog without content.
     */
    private int type;

    private String title;
    private String message;
    private String negativeText;
    private String positiveText;
    private DialogListener listener;

    private AlertDialog dialog;
    private AlertDialog.Builder builder;

    private View view;

    public DialogWrapper(Context context, int type) {
        this.context = context;
        this.type = type;

        initSize();
    }

    public DialogWrapper(Context context, int type, String message) {
        this.context = context;
        this.type = type;
        this.message = message;

        initSize();
    }

    public DialogWrapper(Context context, int type, DialogListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;

        initSize();
    }

    public DialogWrapper(Context context, int type, String message, DialogListener listener) {
        this.context = context;
        this.type = type;
        this.message = message;
        this.listener = listener;

        initSize();
    }

    /**
     * Only this constructor sets the title and both button texts, which the confirm type reads.
     * With the other constructors these fields stay null.
     */
    public DialogWrapper(Context context, int type,
                         String title, String message,
                         String negativeText, String positiveText,
                         DialogListener listener) {
        this.context = context;
        this.type = type;
        this.title = title;
        this.message = message;
        this.negativeText = negativeText;
        this.positiveText = positiveText;
        this.listener = listener;

        initSize();
    }

    public void show() {
        buildDialog();

        // Confirm and exit dialogs were already created and shown by buildDialog, so the create
        // and resize steps below apply only to the layout-based types and any unknown type.
        if (type == TYPE_CONFIRM || TYPE_EXIT == type) {
            return;
        }

        dialog = builder.create();

        dialog.show();

        // The width is the screen width minus the 20 dp margin on both sides. For example, a 1080
        // px screen with a 60 px margin gives a dialog 960 px wide.
        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();
        p.width = (int) (screenWidth - margin * 2);
        dialog.getWindow().setAttributes(p);
    }

    private void buildDialog() {
        builder = new AlertDialog.Builder(context);

        switch (type) {
            case TYPE_PROGRESS:
                view = View.inflate(context, R.layout.dialog_progress, null);
                break;
            case TYPE_TEXT:
                view = View.inflate(context, R.layout.dialog_text, null);
                break;
            case TYPE_CONFIRM:
                // The return value of show() is stored in dialog so the positive-button callback,
                // which runs later, can dismiss it. Both buttons call the listener, so one must
                // have been passed in.
                dialog = new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                        .setNegativeButton(negativeText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                listener.onCancel();
                            }
                        })
                        .setPositiveButton(positiveText, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                listener.onConfirm();
                                dialog.dismiss();
                                dialog.cancel();
                            }
                        }).show();
                break;
            case TYPE_EXIT:
                dialog = new AlertDialog.Builder(context)
                        .setTitle(R.string.exit_title).setMessage(R.string.exit_content)
                        .setNegativeButton(R.string.exit_cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                listener.onCancel();
                            }
                        })
                        .setPositiveButton(R.string.exit_confirm, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                listener.onConfirm();
                                dialog.dismiss();
                                dialog.cancel();
                            }
                        }).show();
                break;
            default:
                break;
        }

        attachView();
    }

    /**
     * Only the progress and text types use the builder. For text, the message is written into the
     * layout's tips view before show() creates the dialog.
     */
    private void attachView() {
        if (type == TYPE_PROGRESS) {
            builder.setView(view);
        } else if (type == TYPE_TEXT) {
            builder.setView(view);
            TextView tips = view.findViewById(R.id.tv_dialog_tips);
            tips.setText(message);
        }
    }

    private void initSize() {
        screenWidth = ScreenUtils.getScreenWidth(context);
        margin = ScreenUtils.dp2px(context, 20);
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public void cancel() {
        if (dialog != null) {
            dialog.cancel();
        }
    }

    /**
     * Once show() has produced a dialog, the flag goes to that dialog. Before any show() call the
     * builder is also null, so the call does nothing.
     */
    public void setCancelable(boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        } else if (builder != null) {
            builder.setCancelable(cancelable);
        }
    }

    public interface DialogListener {
        void onConfirm();

        void onCancel();
    }
}
