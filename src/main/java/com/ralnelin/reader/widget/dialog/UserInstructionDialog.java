/*
 * Shows the user agreement prompt in one of three modes and reports the user's choice through
 * AgreeCallback. newInstance sets the context, mode and callback as plain fields. onCreate then
 * inflates and binds the layout, fills in the text for the mode and wires the two buttons.
 * onDialogShown sizes the window and blocks cancelling. The instruction text ends with two
 * tappable link spans that each open a web page, and onDestroyView releases the bindings.
 */
package com.ralnelin.reader.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralnelin.reader.R;
import com.ralnelin.reader.activity.WebViewActivityAutoBundle;

/**
 * 用户使用协议
 */
public class UserInstructionDialog extends BaseDialog {
    /**
     * These mode constants are passed to newInstance and echoed back in onResult, so the caller
     * knows which prompt the user answered.
     */
    public static final int TYPE_FIRST = 1;
    public static final int TYPE_AGAIN = 2;
    public static final int TYPE_EXIT = 3;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_instruction)
    TextView tvInstruction;
    @BindView(R.id.tv_disagree)
    TextView tvDisagree;
    @BindView(R.id.tv_agree)
    TextView tvAgree;

    private Context context;
    private int type;
    private AgreeCallback callback;
    private Unbinder unbinder;

    /**
     * The fields are assigned directly instead of through fragment arguments, so they come back
     * empty if the system recreates the dialog.
     */
    public static UserInstructionDialog newInstance(Context context, int type, AgreeCallback callback) {
        UserInstructionDialog dialog = new UserInstructionDialog();
        dialog.context = context;
        dialog.type = type;
        dialog.callback = callback;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the bind call that reads contentView.
        setLayoutRes(R.layout.dialog_user_instruction);
        unbinder = ButterKnife.bind(this, contentView);
        // After recreation, type is 0, which matches no case. setupContent therefore leaves the
        // text alone and never touches the null context before the dismiss below.
        setupContent();
        bindListeners();
        // A dialog rebuilt after recreation has no callback; the screen shows its own page again.
        if (callback == null) {
            dismissAllowingStateLoss();
        }
    }

    private void bindListeners() {
        tvAgree.setOnClickListener(this::onAgreeClick);
        tvDisagree.setOnClickListener(this::onDisagreeClick);
    }

    /**
     * The dialog does not close itself here. The callback decides whether to dismiss it or show
     * another mode.
     */
    private void onAgreeClick(View view){
        callback.onResult(true, type);
    }

    private void onDisagreeClick(View view){
        callback.onResult(false, type);
    }

    private void setupContent() {
        // FIRST and EXIT both show the title and the first instruction text, and differ only in
        // the disagree label. AGAIN hides the title and uses the second text.
        switch (type) {
            case TYPE_FIRST:
                tvTitle.setVisibility(View.VISIBLE);
                tvDisagree.setText(context.getString(R.string.user_instruction_disagree));
                tvInstruction.setText(context.getString(R.string.agree_user_instruction_one));
                // The links are appended after setText, so they follow the mode's instruction
                // text.
                setupAgreementLinks();
                break;
            case TYPE_AGAIN:
                tvTitle.setVisibility(View.GONE);
                tvDisagree.setText(context.getString(R.string.user_instruction_disagree_again));
                tvInstruction.setText(context.getString(R.string.agree_user_instruction_two));
                setupAgreementLinks();
                break;
            case TYPE_EXIT:
                tvTitle.setVisibility(View.VISIBLE);
                tvDisagree.setText(context.getString(R.string.user_instruction_exit_app));
                tvInstruction.setText(context.getString(R.string.agree_user_instruction_one));
                setupAgreementLinks();
                break;
        }
    }

    /**
     * 设置用户协议 和 隐私协议点击
     */
    private void setupAgreementLinks() {
        SpannableString userAgreement = new SpannableString(context.getString(R.string.agree_detail_two));
        SpannableString privacyPolicy = new SpannableString(context.getString(R.string.agree_detail_four));
        //用户协议链接
        userAgreement.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(WebViewActivityAutoBundle.builder()
                        .withUrl("http://books.example/User/helpDetail/id/170/").createIntent(context));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                // Each link is drawn in this color with no underline, replacing the default link
                // style.
                ds.setColor(context.getResources().getColor(R.color._2296F2));
                ds.setUnderlineText(false);
            }
        }, 0, context.getString(R.string.agree_detail_two).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInstruction.append(userAgreement);
        // The finished text reads: instruction text, user agreement link, connecting text, privacy
        // link, closing full stop.
        tvInstruction.append(context.getString(R.string.agree_detail_three));

        //隐私协议链接
        privacyPolicy.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                startActivity(WebViewActivityAutoBundle.builder()
                        .withUrl("http://books.example/User/helpDetail/id/281/").createIntent(context));
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(context.getResources().getColor(R.color._2296F2));
                ds.setUnderlineText(false);
            }
        }, 0, context.getString(R.string.agree_detail_four).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvInstruction.append(privacyPolicy);
        tvInstruction.append("。");
        // Without LinkMovementMethod, the text view ignores taps on ClickableSpans.
        tvInstruction.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    protected void onDialogShown(DialogInterface dialog) {
        super.onDialogShown(dialog);
        Window window = getDialog().getWindow();
        window.setBackgroundDrawableResource(R.drawable.shape_white_solid_c12);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The width is 85% of the display, truncated by the cast; a display 1080 pixels wide gives
        // 918.
        lp.width = (int) (display.getWidth() * 0.85);
        window.setAttributes(lp);
        // Back press and outside taps cannot close the dialog, so the user must pick one of the
        // two buttons.
        getDialog().setCancelable(false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the view references held since onCreate.
        unbinder.unbind();
    }

    public interface AgreeCallback{
        void onResult(boolean isAgree, int type);
    }
}
