/*
 * Base dialog fragment that wraps an AlertDialog.Builder and turns it into the fragment's dialog.
 * Subclasses or callers set a content view, title, message and buttons on the builder;
 * onCreateDialog then creates the dialog from it. When the dialog shows, the button colours and
 * icons stored so far are applied and the onDialogShown hook runs. Button clicks go through this
 * class to clickListener, and a separate result listener passes a request code and result code
 * back to a caller.
 */
package com.ralnelin.reader.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.ralnelin.reader.util.LogUtils;

public class BaseDialog extends AppCompatDialogFragment implements DialogInterface.OnClickListener
{
    protected AlertDialog.Builder builder;
    protected AlertDialog dialog;
    protected View contentView;
    protected DialogInterface.OnClickListener clickListener;
    private Button positiveButton;
    private Button negativeButton;
    private Button neutralButton;

    /**
     * -1 means unset; these hold colour and drawable resource ids, not resolved values.
     */
    private int positiveTextColor = -1;
    private int negativeTextColor = -1;
    private int neutralTextColor = -1;
    private int positiveIcon = -1;
    private int negativeIcon = -1;
    private int neutralIcon = -1;
    private int requestCode;
    private OnResultListener resultListener;

    public BaseDialog()
    {
        LogUtils.log("构造方法");
    }

    /**
     * Lets builder methods be called before the fragment's onCreate; without it, builder stays
     * null until then.
     */
    public BaseDialog initBuilder(Context context)
    {
        if(builder == null)
            builder = new AlertDialog.Builder(context);
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        LogUtils.log("onCreate");
        // Keeps a builder made by initBuilder so that titles and buttons already set on it are not
        // lost.
        if(builder == null)
            builder = new AlertDialog.Builder(getActivity());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        // Relies on contentView being set during onCreate, which runs before onCreateDialog; if it
        // is null the dialog has no custom view.
        builder.setView(contentView);
        dialog = builder.create();
        dialog.setOnShowListener(new DialogInterface.OnShowListener()
        {
            @Override
            public void onShow(DialogInterface dialog)
            {
                // Buttons exist only after the dialog shows, so colours and icons set earlier are
                // applied here from the stored fields.
                positiveButton = BaseDialog.this.dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                negativeButton = BaseDialog.this.dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                neutralButton = BaseDialog.this.dialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                applyTextColor(positiveButton, positiveTextColor);
                applyTextColor(negativeButton, negativeTextColor);
                applyTextColor(neutralButton, neutralTextColor);

                applyIcon(positiveButton, positiveIcon);
                applyIcon(negativeButton, negativeIcon);
                applyIcon(neutralButton, neutralIcon);

                onDialogShown(dialog);
            }
        });
        return dialog;
    }

    /**
     * Inflates with getContext(), so call it once the fragment is attached, as the subclasses do
     * in onCreate.
     */
    public BaseDialog setLayoutRes(@LayoutRes int layoutId)
    {
        return setContentView(View.inflate(getContext(), layoutId, null));
    }

    public BaseDialog setContentView(View view)
    {
        this.contentView = view;
        return this;
    }

    protected void onDialogShown(DialogInterface dialog)
    {

    }

    public void handleMessage(Message msg) {

    }

    /**
     * Each builder button registers this object, so every click passes here and then to
     * clickListener if one is set.
     */
    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        if(clickListener != null)
            clickListener.onClick(dialog, which);
    }

    /**
     * The builder setters need a builder, from initBuilder or onCreate, and must run before
     * onCreateDialog calls create.
     */
    public BaseDialog setTitleRes(@StringRes int title)
    {
        builder.setTitle(title);
        return this;
    }

    public BaseDialog setTitle(CharSequence title)
    {
        builder.setTitle(title);
        return this;
    }

    public BaseDialog setMessageRes(@StringRes int message)
    {
        builder.setMessage(message);
        return this;
    }

    public BaseDialog setMessage(CharSequence message)
    {
        builder.setMessage(message);
        return this;
    }

    /**
     * 必须调用此方法以增加对按钮的事件监听
     */
    public BaseDialog setPositiveButtonRes(int positive)
    {
        builder.setPositiveButton(positive, this);
        return this;
    }

    public BaseDialog setPositiveButton(CharSequence positive)
    {
        builder.setPositiveButton(positive, this);
        return this;
    }

    /**
     * 必须调用此方法以增加对按钮的事件监听
     */
    public BaseDialog setNegativeButtonRes(int negative)
    {
        builder.setNegativeButton(negative, this);
        return this;
    }

    public BaseDialog setNegativeButton(CharSequence negative)
    {
        builder.setNegativeButton(negative, this);
        return this;
    }

    /**
     * 必须调用此方法以增加对按钮的事件监听
     */
    public BaseDialog setNeutralButtonRes(int neutral)
    {
        builder.setNeutralButton(neutral, this);
        return this;
    }

    public BaseDialog setNeutralButton(CharSequence neutral)
    {
        builder.setNeutralButton(neutral, this);
        return this;
    }

    /**
     * Each setter stores its value and also applies it at once if the button already exists, so it
     * works both before and after the dialog shows.
     */
    public BaseDialog setPositiveTextColor(int color)
    {
        this.positiveTextColor = color;
        applyTextColor(positiveButton, color);
        return this;
    }

    public BaseDialog setNegativeTextColor(int color)
    {
        this.negativeTextColor = color;
        applyTextColor(negativeButton, color);
        return this;
    }

    public BaseDialog setNeutralTextColor(int color)
    {
        this.neutralTextColor = color;
        applyTextColor(neutralButton, color);
        return this;
    }

    public BaseDialog setPositiveIcon(int icon)
    {
        this.positiveIcon = icon;
        applyIcon(positiveButton, icon);
        return this;
    }

    public BaseDialog setNegativeIcon(int icon)
    {
        this.negativeIcon = icon;
        applyIcon(negativeButton, icon);
        return this;
    }

    public BaseDialog setNeutralIcon(int icon)
    {
        this.neutralIcon = icon;
        applyIcon(neutralButton, icon);
        return this;
    }

    protected BaseDialog applyTextColor(Button button, int color)
    {
        // Before the dialog shows the button is null and only the stored field keeps the colour;
        // color is resolved as a resource id.
        if(dialog != null && button != null && color != -1)
            button.setTextColor(ContextCompat.getColor(getActivity(), color));
        return this;
    }

    protected BaseDialog applyIcon(Button button, int icon)
    {
        if(dialog != null && button != null && icon != -1)
        {
            Drawable drawable = ContextCompat.getDrawable(getActivity(), icon);
            if(drawable != null)
            {
                // setCompoundDrawables draws nothing without bounds, so the drawable is given its
                // own minimum size and placed left of the text.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                button.setCompoundDrawables(drawable, null, null, null);
            }
        }
        return this;
    }

    public DialogInterface.OnClickListener getClickListener()
    {
        return clickListener;
    }

    /**
     * 按钮点击事件监听
     */
    public BaseDialog setClickListener(DialogInterface.OnClickListener clickListener)
    {
        this.clickListener = clickListener;
        return this;
    }

    public OnResultListener getResultListener()
    {
        return resultListener;
    }

    /**
     * The request code is echoed back in every later onResult call so that one listener can tell
     * several dialogs apart.
     */
    public final void setResultListener(OnResultListener resultListener, int requestCode)
    {
        this.requestCode = requestCode;
        this.resultListener = resultListener;
    }

    public final int getRequestCode()
    {
        return requestCode;
    }

    protected final void setResultCode(int resultCode)
    {
        deliverResult(resultCode, null);
    }

    /**
     * Quietly does nothing when no result listener is set.
     */
    protected final void deliverResult(int resultCode, Intent data)
    {
        if(resultListener != null)
            resultListener.onResult(requestCode, resultCode, data);
    }
    public void showFragment(FragmentManager fragmentManager, String tag, Fragment fragment) {
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(fragment, tag);
        // commitAllowingStateLoss permits a commit after the activity's state is saved, at the
        // cost of losing this add if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    public interface OnResultListener
    {
        void onResult(int requestCode, int resultCode, Intent data);
    }
}
