/*
 * Builds and shows one AlertDialog whose layout and buttons depend on a type code. Each
 * constructor stores the type, the texts and the listeners, then reads the screen width and a 20dp
 * margin. show() runs buildView, which picks a layout and then calls bindView to fill texts and
 * add buttons; it then creates and shows the dialog and sets its window width. Button clicks reach
 * DialogClickListener as BUTTON_POSITIVE or BUTTON_NEGATIVE, and a tap on the advert image reaches
 * AdClickListener.
 */
package com.ralnelin.reader.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.ralnelin.reader.R;
import com.ralnelin.reader.util.ScreenUtils;

public class DialogHelper {
    private Context context;
    final public static int TYPE_PROGRESS_TIP = 1;
    final public static int TYPE_TWO_OPTION = 2;
    final public static int TYPE_CONFIRM = 3;
    final public static int TYPE_CUSTOM_CONFIRM = 4;
    final public static int CODE_PRIMARY = 10001;
    final public static int CODE_SECONDARY = 10002;
    final public static int TYPE_5 = 5;
    final public static int TYPE_6 = 6;
    final public static int TYPE_7 = 7;
    final public static int TYPE_8 = 8;
    final public static int TYPE_9 = 9;
    final public static int TYPE_10 = 10;
    final public static int TYPE_11 = 11;
    final public static int TYPE_LOADING = 12;//加载进度提示
    final public static int TYPE_ADVERTISING = 13;//广告弹窗

    final public static int BUTTON_POSITIVE = 1;//正向按钮
    final public static int BUTTON_NEGATIVE = 2;//负向按钮





    /**
     * Receives BUTTON_POSITIVE or BUTTON_NEGATIVE from the button callbacks in bindView, not the
     * framework's own which value.
     */
    public interface DialogClickListener {
         void onDialogClick(int code);
    }


    public interface AdClickListener {
        void onAdClick();
    }

    /**
     * layoutResId is not read here or in any constructor; the layout comes from dialogType in
     * buildView.
     */
    public DialogHelper(Context context, int layoutResId, int dialogType, String content) {
        this.context = context;
        this.dialogType = dialogType;
        this.message = content;
        initScreenPixel();
    }

    public DialogHelper(Context context, int layoutResId, int dialogType, String title, String content) {
        this.context = context;
        this.dialogType = dialogType;
        this.message = content;
        this.title = title;
        initScreenPixel();
    }

    public DialogHelper(Context context, int layoutResId, int dialogType, String title, String content, DialogClickListener listener) {
        this.context = context;
        this.dialogType = dialogType;
        this.listener = listener;
        this.message = content;
        this.title = title;
        initScreenPixel();
    }

    /**
     * Used for TYPE_ADVERTISING: imageUrl is a file path decoded by BitmapFactory, and listener2
     * gets taps on the image.
     */
    public DialogHelper(Context context, int layoutResId, int dialogType, String title, String content, DialogClickListener listener, String imageUrl,AdClickListener listener2
                        ) {
        this.context = context;
        this.dialogType = dialogType;
        this.listener = listener;
        this.message = content;
        this.title = title;
        this.imagePath = imageUrl;
        this.adClickListener = listener2;
        initScreenPixel();
    }

    /**
     * positive and negative label the two buttons only for TYPE_CUSTOM_CONFIRM; other types use
     * string resources.
     */
    public DialogHelper(Context context, int layoutResId, int dialogType, String title, String message, String positive, String negative, DialogClickListener listener) {
        this.context = context;
        this.dialogType = dialogType;
        this.message = message;
        this.title = title;
        this.positiveText = positive;
        this.negativeText = negative;
        this.listener = listener;
        initScreenPixel();
    }

    /**
     * Nothing is built until here, so the dialog and builder fields stay null before the first
     * call, and each call builds a new dialog from scratch.
     */
    public void show() {
        buildView();
        dialog = dialogBuilder.create();
        dialog.show();
        //设置Window宽度
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Example: a 1080px screen with a 20dp margin at density 3 (60px) gives a 960px window.
        params.width = (int) (screenWidth-horizontalMargin*2);
        dialog.getWindow().setAttributes(params);
    }

    private void buildView() {
        dialogBuilder = new AlertDialog.Builder(context);
        // TYPE_LOADING, TYPE_TWO_OPTION and TYPE_5 to TYPE_11 have no case of their own and fall
        // to default, which inflates the progress layout.
        switch (dialogType) {
            case TYPE_PROGRESS_TIP:
            default:
                dialogView = View.inflate(context, R.layout.dialog_progress, null);
                break;
            case TYPE_CONFIRM:
                dialogView = View.inflate(context, R.layout.dialog_title_text_two_button, null);
                break;
            case TYPE_CUSTOM_CONFIRM:
                dialogView = View.inflate(context, R.layout.dialog_title_text_two_button, null);
                break;
            case TYPE_ADVERTISING:
                dialogView = View.inflate(context, R.layout.dialog_loading_advertising, null);
                break;
        }
        // The view must be set on the builder before bindView, because bindView looks up child
        // views in it and adds buttons to the same builder.
        dialogBuilder.setView(dialogView);
        bindView();
    }

    private void bindView() {
        // Types with no branch here show their layout with no text and no buttons.
        if (dialogType == TYPE_PROGRESS_TIP) {
            TextView textView = dialogView.findViewById(R.id.tv_ProgressTip);
            textView.setText(message);
        } else if (dialogType == TYPE_LOADING) {
            // TYPE_LOADING shares the progress layout but hides its progress bar, leaving only the
            // tip text.
            dialogView.findViewById(R.id.pb_Progress).setVisibility(View.GONE);
            TextView textView = dialogView.findViewById(R.id.tv_ProgressTip);
            textView.setText(message);
        } else if (dialogType == TYPE_CONFIRM) {
            TextView textView = dialogView.findViewById(R.id.dg_content);
            textView.setText(message);
            dialogBuilder.setTitle(title);
            // The submit button reports BUTTON_NEGATIVE and the cancel button reports
            // BUTTON_POSITIVE.
            dialogBuilder.setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(listener!=null)
                        listener.onDialogClick(BUTTON_NEGATIVE);
                }
            });
            dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(listener!=null)
                    listener.onDialogClick(BUTTON_POSITIVE);
                }
            });

        } else if (dialogType == TYPE_ADVERTISING) {
            // The advert layout shows the title and an image, with no message text.
            dialogBuilder.setTitle(title);
            ImageView iv_advertising =(ImageView)dialogView.findViewById(R.id.iv_advertising);
            // If the path is null or cannot be decoded, the bitmap is null and the image view
            // shows nothing.
            Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
            android.widget.RelativeLayout.LayoutParams params =(RelativeLayout.LayoutParams)iv_advertising.getLayoutParams();
            // The height keeps a width-to-height ratio of 2.86; example: 1080px screen and 60px
            // margin give (1080 - 180) / 2.86, cut to 314px.
            params.height=(int)((screenWidth-horizontalMargin*3)/2.86f);
            iv_advertising.setLayoutParams(params);

            iv_advertising.setImageBitmap(bitmap);
            iv_advertising.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // adClickListener is called with no null check, so this type needs the
                    // constructor that takes an AdClickListener.
                    adClickListener.onAdClick();

                }
            });
            dialogBuilder.setPositiveButton(R.string.submit, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(listener!=null)
                        listener.onDialogClick(BUTTON_NEGATIVE);
                }
            });
            dialogBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(listener!=null)
                        listener.onDialogClick(BUTTON_POSITIVE);
                }
            });

        } else if (dialogType == TYPE_CUSTOM_CONFIRM) {
            TextView textView = dialogView.findViewById(R.id.dg_content);
            textView.setText(message);
            dialogBuilder.setTitle(title);
            // The button labels are crossed: the positive slot shows negativeText and reports
            // BUTTON_NEGATIVE, and the negative slot shows positiveText and reports
            // BUTTON_POSITIVE.
            dialogBuilder.setPositiveButton(negativeText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(listener!=null)
                        listener.onDialogClick(BUTTON_NEGATIVE);
                }
            });
            dialogBuilder.setNegativeButton(positiveText, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if(listener!=null)
                        listener.onDialogClick(BUTTON_POSITIVE);
                }
            });
        }
    }
    /**
     * Set by buildView and show; null until show() runs.
     */
    private AlertDialog.Builder dialogBuilder;
    private AlertDialog dialog;
    private View dialogView;
    private TextView tipTextView;
    private ProgressBar progressBar;
    private ProgressBar secondaryProgressBar;
    private String message;
    private String title;
    private DialogClickListener listener;
    private AdClickListener adClickListener;
    private int dialogType;
    private String positiveText, negativeText;//普通文本弹窗，按钮文字
    private ProgressUpdateListener progressListener;
    private int progressValue;
    /**
     * In pixels, from 20dp; the dialog width subtracts it twice and the advert image height
     * calculation subtracts it three times.
     */
    private float horizontalMargin;//横向边距
    private int screenWidth;//屏幕宽度
    private String headline,imagePath;
    private int state = 0,retryCount = 0;
    private Handler handler;



    /**
     * Runs in every constructor, so the sizes reflect the screen at construction time, not at
     * show().
     */
    private void initScreenPixel(){
        screenWidth= ScreenUtils.getScreenWidth(context);
        horizontalMargin= ScreenUtils.dp2px(context,20.0F);
    }

    /**
     * False before show() and after dismissal.
     */
    public boolean isShowing(){
        return dialog!=null&&dialog.isShowing();
    }
    public void dismiss(){
        if(dialog!=null)
            dialog.dismiss();
    }
    public void cancel(){
        if(dialog!=null)
            dialog.cancel();
    }
    /**
     * Only has an effect after show(): before that both dialog and dialogBuilder are null, and
     * afterwards dialog is always set, so the builder branch is not reached.
     */
    public void setCancelable(boolean cancelable){
        if(dialog!=null)
            dialog.setCancelable(cancelable);
        else
        if(dialogBuilder!=null)
        dialogBuilder.setCancelable(cancelable);
    }
    /**
     * Ignored before show() because the dialog does not exist yet.
     */
    public void setCanceledOnTouchOutside(boolean isCancel){
        if(dialog!=null)
            dialog.setCanceledOnTouchOutside(isCancel);
    }

    public interface ProgressUpdateListener {
        public void onProgress(int code,int progress,ProgressBar progressBar);
    }


}
