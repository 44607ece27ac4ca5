/*
 * Confirms logging out. onCreate binds the cancel and logout text views against contentView;
 * cancel goes through onClick, which dismisses, and logout goes to onLogoutClick, which resolves
 * an OnLogoutListener and calls it. newInstance keeps the listener only in a field, so a rebuilt
 * dialog has to find one on its host. onDialogShown styles and sizes the window, and onDestroyView
 * releases the bindings.
 */
package com.ralnelin.reader.widget.dialog;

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

public class LogoutDialog extends BaseDialog implements View.OnClickListener {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;//取消
    @BindView(R.id.tv_logout)
    TextView tvLogout;//注销

    private OnLogoutListener listener;
    private Unbinder unbinder;

    public static LogoutDialog newInstance(OnLogoutListener listener) {
        LogoutDialog fragment = new LogoutDialog();
        fragment.setListener(listener);
        return fragment;
    }

    /**
     * Returns this so calls can be chained; it is private, so only newInstance sets the listener.
     */
    private LogoutDialog setListener(OnLogoutListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayoutRes(R.layout.dialog_logout);
        unbinder = ButterKnife.bind(this, contentView);

        tvCancel.setOnClickListener(this);
        tvLogout.setOnClickListener(this::onLogoutClick);
    }

    /**
     * The dialog does not dismiss itself. After recreation listener is unset, so the host
     * fragment or activity is used when it implements OnLogoutListener.
     */
    private void onLogoutClick(View view) {
        // The parent fragment is tried before the activity; whichever matches is cached in the
        // field, so later clicks skip the lookup.
        if (listener == null && getParentFragment() instanceof OnLogoutListener) {
            listener = (OnLogoutListener) getParentFragment();
        } else if (listener == null && getActivity() instanceof OnLogoutListener) {
            listener = (OnLogoutListener) getActivity();
        }
        if (listener != null) {
            listener.onLogout();
        } else {
            dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Only tv_cancel is routed here; tvLogout has its own method-reference handler, so other
        // ids fall through unhandled.
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    @Override
    protected void onDialogShown(DialogInterface dialog) {
        super.onDialogShown(dialog);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_solid_c12);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // 80% of ScreenUtils' screen width, truncated to int: a width of 720 gives 576.
        layoutParams.width = (int) (ScreenUtils.getScreenWidth(getContext()) * 0.8);
        window.setAttributes(layoutParams);
        // Runs on every show, so back press can cancel the dialog.
        getDialog().setCancelable(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public interface OnLogoutListener {
        void onLogout();
    }
}
