/*
 * Asks the user to confirm leaving the app. onCreate falls back to the host activity when none was
 * passed, binds the two buttons against contentView and hooks them to private handlers.
 * onDialogShown then styles and sizes the window, and onDestroyView releases the bindings.
 */
package com.ralnelin.reader.widget.dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnelin.reader.R;
import com.ralnelin.reader.common.AppLifecycle;

public class ExitAppDialog extends BaseDialog {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;//取消
    @BindView(R.id.tv_sure)
    TextView tvSure;
    /**
     * Set only by newInstance, so after the fragment is rebuilt it is null until onCreate fills it
     * from getActivity().
     */
    private Activity activity;
    private Unbinder unbinder;

    public static ExitAppDialog newInstance(Activity activity) {
        ExitAppDialog fragment = new ExitAppDialog();
        fragment.activity = activity;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (activity == null) activity = getActivity();
        setLayoutRes(R.layout.dialog_app_exit);
        unbinder = ButterKnife.bind(this, contentView);

        tvCancel.setOnClickListener(this::onCancelClick);
        tvSure.setOnClickListener(this::onSureClick);
    }

    private void onCancelClick(View view) {
        dismiss();
    }

    private void onSureClick(View view) {
        dismiss();
        activity.onBackPressed();
        AppLifecycle.getInstance().exitApp();
    }

    @Override
    protected void onDialogShown(DialogInterface dialog) {
        super.onDialogShown(dialog);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_solid_c12);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // Width is 80% of the default display's width, truncated: a 1080-pixel display gives 864.
        layoutParams.width = (int) (display.getWidth() * 0.8);
        window.setAttributes(layoutParams);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView(); a second call would throw because the binding clears
        // itself.
        unbinder.unbind();
    }
}
